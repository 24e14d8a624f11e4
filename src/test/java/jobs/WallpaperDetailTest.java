/*
 * From the wallpapers screen, a free item's Apply sets the home, lock or both wallpapers
 * and posts its download link; a paid item with ads on asks to remove ads, also after an apply,
 * and yes reaches HomeActivity's billing flow, which ends unpaid here.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.android.volley.NetworkDispatcher;
import com.calroro.activities.HomeActivity;
import com.calroro.background.WallpaperDetailActivity;
import com.calroro.background.WallpapersActivity;
import com.calroro.entity.WallpaperItem;
import com.marwa.theme.win10.computer.theme.R;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class WallpaperDetailTest {
    /**
     * Set in setUp and shared by open and both tests, so every detail screen is opened from the
     * same list.
     */
    private WallpapersActivity wallpapers;
    /**
     * The intent of the last opened detail screen, kept so a test can hand its result back to the
     * wallpapers screen as the answer to that request.
     */
    private Intent opened;

    /**
     * Polls up to 200 times with 25 ms sleeps (about 5 seconds), idling the main looper each round
     * so posted callbacks run; the final assert turns a timeout into a failure.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Before
    public void setUp() throws Exception {
        BackendServer.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WallpapersActivity.class).putExtra("category", "All");
        wallpapers = Robolectric.buildActivity(WallpapersActivity.class, intent).setup().get();
        // The test waits for a loaded, non-empty list because open chooses its item from it.
        waitFor(() -> !wallpapers.loading && !wallpapers.wallpapers.isEmpty());
    }

    /** Opens the detail screen of the first item that is paid or not, as a tap on the grid does. */
    private WallpaperDetailActivity open(boolean paid) {
        // Takes the first item whose paid flag matches; if none matches, an AssertionError names
        // the gap.
        for (WallpaperItem item : wallpapers.wallpapers) {
            if (item.isPaid == paid) {
                new unnamed.WallpapersCallback(wallpapers).onItemClick(item);
                // The tap starts the detail screen for a result, so that intent is captured and
                // used to build the detail activity.
                opened = shadowOf(wallpapers).getNextStartedActivityForResult().intent;
                return Robolectric.buildActivity(WallpaperDetailActivity.class, opened).setup().get();
            }
        }
        throw new AssertionError("no such item");
    }

    @Test
    public void applySetsHomeLockOrBothAndPostsTheDownloadLink() throws Exception {
        HomeActivity.adsRemoved = true;
        // Each index matches the dialog's item index: 0 home only, 1 lock only, 2 both.
        int[] flags = {WallpaperManager.FLAG_SYSTEM, WallpaperManager.FLAG_LOCK, WallpaperManager.FLAG_SYSTEM | WallpaperManager.FLAG_LOCK};
        WallpaperManager manager = WallpaperManager.getInstance(RuntimeEnvironment.getApplication());
        // Live NetworkDispatcher threads are counted before the loop and compared after it.
        long dispatchers = volleyThreads();
        for (int which = 0; which < 3; which++) {
            // The number of requests already received marks where this round's new request will
            // be.
            int posts = BackendServer.received.size();
            WallpaperDetailActivity detail = open(false);
            detail.findViewById(R.id.btn_apply).performClick();
            AlertDialog choice = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            shadowOf(choice).clickOnItem(which);
            waitFor(detail::isFinishing);
            assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
            // Only the wallpapers the chosen choice includes are checked; for example, choice 1
            // checks only the lock bitmap.
            if ((flags[which] & WallpaperManager.FLAG_SYSTEM) != 0) assertNotNull(shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM));
            if ((flags[which] & WallpaperManager.FLAG_LOCK) != 0) assertNotNull(shadowOf(manager).getBitmap(WallpaperManager.FLAG_LOCK));
            // The first request received after the mark must contain this item's wallpaperId.
            waitFor(() -> BackendServer.received.size() > posts);
            assertTrue(BackendServer.received.get(posts).contains(detail.wallpaperId));
        }
        // The links go through the app's shared queue, so no new dispatcher threads are left.
        assertEquals(dispatchers, volleyThreads());
    }

    /**
     * Counts the live threads that are Volley NetworkDispatcher instances.
     */
    private static long volleyThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof NetworkDispatcher).count();
    }

    @Test
    public void afterAnApplyAPaidItemStillAsksToRemoveAdsAndYesEndsUnpaidInHome() throws Exception {
        HomeActivity.adsRemoved = false;
        // A free item is applied to home first, so the paid case below runs after an apply; the
        // bitmap it set is kept for comparison.
        WallpaperDetailActivity free = open(false);
        free.findViewById(R.id.btn_apply).performClick();
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
        waitFor(free::isFinishing);
        WallpaperManager manager = WallpaperManager.getInstance(RuntimeEnvironment.getApplication());
        Object applied = shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM);

        WallpaperDetailActivity detail = open(true);
        detail.findViewById(R.id.btn_apply).performClick();
        // With ads on, Apply on a paid item finishes the screen at once, and the home bitmap must
        // still be the very same object.
        assertTrue(detail.isFinishing());
        assertTrue(applied == shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM));
        // The detail screen's result code and intent are handed back to the wallpapers screen as
        // the answer to the request that opened it.
        shadowOf(wallpapers).receiveResult(opened, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        AlertDialog ask = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        // Pressing yes and idling should lead the wallpapers screen to start HomeActivity.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent home = shadowOf(wallpapers).getNextStartedActivity();
        while (home.getComponent().getClassName().equals(WallpaperDetailActivity.class.getName())) home = shadowOf(wallpapers).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // Building HomeActivity from that intent runs its billing flow, which here is expected to
        // show remove_ads_unavailable and leave ads on.
        Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.remove_ads_unavailable), ShadowToast.getTextOfLatestToast());
        assertFalse(HomeActivity.adsRemoved);
    }
}
