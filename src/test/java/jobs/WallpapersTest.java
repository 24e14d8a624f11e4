/*
 * WallpapersActivity against the backend stand-in: categories and first page, next page,
 * category switch, empty answer, and the 5-minute prefs cache.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.calroro.activities.HomeActivity;
import com.calroro.background.WallpapersActivity;
import com.calroro.entity.WallpaperItem;
import com.marwa.theme.win10.computer.theme.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import stubs.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class WallpapersTest {

    @Before
    public void setUp() throws Exception {
        // backend.url points the app at the local backend server; setUp sets it again before every
        // test, so a test that changes it does not affect the next.
        System.setProperty("backend.url", BackendServer.start());
        // Every test here runs with ads marked removed.
        HomeActivity.adsRemoved = true;
    }

    /**
     * Polls up to 200 times with 50 ms sleeps (about 10 seconds), idling the main looper so
     * responses delivered there are handled.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Waits only for loading to end, so callers still check whether the list is empty.
     */
    private static WallpapersActivity open(String category) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WallpapersActivity.class)
                .putExtra("category", category);
        WallpapersActivity activity = Robolectric.buildActivity(WallpapersActivity.class, intent).setup().get();
        waitFor(() -> !activity.loading);
        return activity;
    }

    @Test
    public void showsCategoriesPagesAndSwitches() throws Exception {
        WallpapersActivity activity = open("All");
        // The categories adapter can appear after the first page, so it is awaited on its own.
        waitFor(() -> activity.categoriesAdapter != null);
        assertEquals("All", activity.categories.get(0));
        int first = activity.wallpapers.size();
        assertTrue(first > 0);
        // The offset equals the first page's item count, so the next page starts just after it.
        assertEquals(first, activity.offset);

        // With the second argument true, the same category is loaded again as a next page, and the
        // list must grow past its first size.
        activity.loadWallpapers(activity.selectedCategory, true);
        waitFor(() -> !activity.loading);
        assertTrue(activity.wallpapers.size() > first);

        String category = activity.categories.get(1);
        // Picking index 1 switches category, and every loaded item must then match it, ignoring
        // case.
        activity.categoriesAdapter.callback.onCategoryClick(1);
        waitFor(() -> !activity.loading);
        assertFalse(activity.wallpapers.isEmpty());
        for (WallpaperItem item : activity.wallpapers) assertTrue(category.equalsIgnoreCase(item.category));
    }

    @Test
    public void openedFromHomeShowsHeaderAndComputerWallpapers() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The wallpapers tab starts the screen; the test expects it to open with "Computer"
        // selected and only Computer items loaded.
        home.findViewById(R.id.tab_wallpapers).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        WallpapersActivity activity = Robolectric.buildActivity(WallpapersActivity.class, intent).setup().get();
        waitFor(() -> !activity.loading && activity.categoriesAdapter != null);
        View root = activity.getWindow().getDecorView();
        // Measuring and laying out at 1080x1920 gives the views sizes and positions, which isShown
        // and getLocationInWindow depend on.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        assertEquals("Computer", activity.categories.get(activity.categoriesAdapter.selectedPosition));
        assertFalse(activity.wallpapers.isEmpty());
        for (WallpaperItem item : activity.wallpapers) assertEquals("Computer", item.category);

        View back = activity.findViewById(R.id.iv_back_btn);
        assertTrue(back.isShown() && activity.findViewById(R.id.btn_more_apps).isShown());
        int[] at = new int[2];
        back.getLocationInWindow(at);
        float x = at[0] + back.getWidth() / 2f, y = at[1] + back.getHeight() / 2f;
        // A down and an up 10 ms apart at the back button's center go through the root, so the tap
        // reaches the button by hit-testing, as a real touch would.
        root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyAnswerShowsEmptyText() throws Exception {
        // A category the backend has no items for must end with an empty list and the empty text
        // visible.
        WallpapersActivity activity = open("no-such-category");
        assertTrue(activity.wallpapers.isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_empty).getVisibility());
    }

    @Test
    public void secondOpenWithinFiveMinutesReadsCache() throws Exception {
        int size = open("All").wallpapers.size();
        // From here on, backend.url names an address the test does not serve, so the second open
        // can only show items it did not fetch.
        System.setProperty("backend.url", "http://127.0.0.1:1");
        WallpapersActivity again = open("All");
        // Within five minutes the second open is expected to show the same number of items as the
        // first, read from the prefs cache, with the list visible.
        waitFor(() -> again.wallpapers.size() == size);
        assertEquals(View.VISIBLE, again.wallpapersRecyclerView.getVisibility());
    }
}
