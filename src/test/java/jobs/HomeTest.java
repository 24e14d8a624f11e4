/*
 * LauncherApp boots, HomeActivity shows its two tabs, the billing check ends unpaid, the
 * wallpapers tab starts WallpapersActivity and select_tab=personalize shows the theme list.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.calroro.activities.HomeActivity;
import com.calroro.background.LauncherApp;
import com.calroro.background.WallpapersActivity;
import com.marwa.theme.win10.computer.theme.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.BackendServer;
import unnamed.WidgetThemeListFragment;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void homeShowsTabsEndsUnpaidAndOpensEachTab() throws Exception {
        // Starts the local backend the app calls during startup and the billing check.
        BackendServer.start();
        // Robolectric builds the manifest's application class, so this proves LauncherApp was
        // started.
        assertTrue(RuntimeEnvironment.getApplication() instanceof LauncherApp);
        // Set to true first, so the later assertFalse shows the billing check cleared it rather
        // than it never being set.
        HomeActivity.adsRemoved = true;
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Polls up to 100 times 20 ms apart, about two seconds, idling the main looper so results
        // posted from background work can hide the loading view.
        for (int i = 0; i < 100 && home.findViewById(R.id.home_loading).getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(HomeActivity.adsRemoved);
        assertEquals(View.GONE, home.findViewById(R.id.home_loading).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.tab_personalize).getVisibility());

        home.findViewById(R.id.tab_wallpapers).performClick();
        // The wallpapers tab starts a separate activity instead of swapping a fragment.
        assertEquals(WallpapersActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        Intent personalize = new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class).putExtra("select_tab", "personalize");
        // The select_tab extra makes a fresh HomeActivity open on the personalize tab.
        HomeActivity tab = Robolectric.buildActivity(HomeActivity.class, personalize).setup().get();
        // That tab shows as a WidgetThemeListFragment in home_container.
        assertTrue(tab.getSupportFragmentManager().findFragmentById(R.id.home_container) instanceof WidgetThemeListFragment);
    }
}
