/*
 * Issue 19: a bound weather widget, updated by an APPWIDGET_UPDATE broadcast, draws the weather the
 * stand-in computed for the stored location (a different one for each place) and its status
 * message while no location is known.
 */
package jobs;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.game.studio.launcherwidgets.widget.Widget2x2Provider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLegacyCanvas;

import unnamed.LocationFinder;
import unnamed.TileState;
import unnamed.TileStore;
import unnamed.WidgetHelper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
@Config(shadows = WeatherTileTest.TextCanvas.class)
public class WeatherTileTest {
    /** Keeps the text every canvas draws, so the widget's bitmap can be read back as words. */
    @Implements(Canvas.class)
    public static class TextCanvas extends ShadowLegacyCanvas {
        static final List<String> drawn = Collections.synchronizedList(new ArrayList<>());

        @Implementation
        protected void drawText(String text, float x, float y, Paint paint) {
            drawn.add(text);
        }
    }

    @Test
    public void boundWeatherWidgetDrawsTheStandInsWeatherForEachPlace() throws Exception {
        stubs.BackendServer.start();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        TileStore.getInstance(app).persist(new TileState("weather-tile", "weather"));
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        ComponentName provider = new ComponentName(app, Widget2x2Provider.class);
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = provider;
        shadowOf(manager).addInstalledProvider(info);
        shadowOf(manager).bindAppWidgetId(7, provider);
        WidgetHelper.getWidgetPrefs(app).edit().putString("binding_widget_7", "weather-tile").commit();

        assertTrue(TextCanvas.drawn.toString(), update(app, provider, "No location yet"));

        LocationManager locations = app.getSystemService(LocationManager.class);
        shadowOf(locations).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, place(48.9, 2.2));
        assertTrue(TextCanvas.drawn.toString(), update(app, provider, "Paris"));
        assertTrue(TextCanvas.drawn.toString(), TextCanvas.drawn.contains("18\u00b0"));

        shadowOf(locations).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, place(59.0, 11.0));
        LocationFinder.update(app, true);
        assertTrue(TextCanvas.drawn.toString(), update(app, provider, "Oslo"));
        assertTrue(TextCanvas.drawn.toString(), TextCanvas.drawn.contains("-3\u00b0"));
    }

    private static Location place(double lat, double lon) {
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        return location;
    }

    /** Sends the update broadcast for widget 7 and waits until the widget draws text. */
    private static boolean update(Application app, ComponentName provider, String text) throws InterruptedException {
        TextCanvas.drawn.clear();
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{7}));
        for (int i = 0; i < 200 && !TextCanvas.drawn.contains(text); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return TextCanvas.drawn.contains(text);
    }
}
