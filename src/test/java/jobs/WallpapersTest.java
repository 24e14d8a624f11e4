/*
 * Job 2: WallpapersActivity against the backend stand-in: categories and first page, next page,
 * category switch, empty answer, and the 5-minute prefs cache.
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
        System.setProperty("backend.url", BackendServer.start());
        HomeActivity.adsRemoved = true;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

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
        waitFor(() -> activity.categoriesAdapter != null);
        assertEquals("All", activity.categories.get(0));
        int first = activity.wallpapers.size();
        assertTrue(first > 0);
        assertEquals(first, activity.offset);

        activity.loadWallpapers(activity.selectedCategory, true);
        waitFor(() -> !activity.loading);
        assertTrue(activity.wallpapers.size() > first);

        String category = activity.categories.get(1);
        activity.categoriesAdapter.callback.onCategoryClick(1);
        waitFor(() -> !activity.loading);
        assertFalse(activity.wallpapers.isEmpty());
        for (WallpaperItem item : activity.wallpapers) assertTrue(category.equalsIgnoreCase(item.category));
    }

    @Test
    public void emptyAnswerShowsEmptyText() throws Exception {
        WallpapersActivity activity = open("no-such-category");
        assertTrue(activity.wallpapers.isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_empty).getVisibility());
    }

    @Test
    public void secondOpenWithinFiveMinutesReadsCache() throws Exception {
        int size = open("All").wallpapers.size();
        System.setProperty("backend.url", "http://127.0.0.1:1");
        WallpapersActivity again = open("All");
        waitFor(() -> again.wallpapers.size() == size);
        assertEquals(View.VISIBLE, again.wallpapersRecyclerView.getVisibility());
    }
}
