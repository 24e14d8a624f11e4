package start;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.calroro.activities.HomeActivity;
import com.calroro.background.LauncherApp;
import com.marwa.theme.win10.computer.theme.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import stubs.BackendServer;

/** The README's start: boots LauncherApp, launches HomeActivity against the stand-in, saves a PNG. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void startShowsHomeScreen() throws Exception {
        BackendServer.start();
        assertTrue(RuntimeEnvironment.getApplication() instanceof LauncherApp);
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Runs the work that activity setup posted to the main looper.
        ShadowLooper.idleMainLooper();
        View root = home.getWindow().getDecorView();
        // Measures and lays out the decor view at a fixed phone size, so the tab widths and the
        // drawing do not depend on the default display.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        for (int tab : new int[] {R.id.tab_wallpapers, R.id.tab_personalize}) {
            View view = home.findViewById(tab);
            // isShown requires the view and all its ancestors to be visible, and a nonzero width
            // proves that layout reached it.
            assertTrue("home screen tab shown", view != null && view.isShown() && view.getWidth() > 0);
        }
        Bitmap shot = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File out = new File(System.getProperty("screenshot", "target/home.png"));
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value of 100 has no effect here.
            shot.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        assertTrue(out.length() > 0);
    }
}
