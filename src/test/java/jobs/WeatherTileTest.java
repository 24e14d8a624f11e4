/*
 * A bound weather widget, updated by an APPWIDGET_UPDATE broadcast, draws the weather the
 * stand-in computed for the stored location (a different one for each place) and its status
 * message while no location is known. With no fix known, the fix the app's requested
 * listener gets is stored and drawn; a tick once the weather is due draws the place moved to.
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
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.game.studio.launcherwidgets.widget.Widget2x2Provider;
import com.game.studio.launcherwidgets.widget.WidgetTickReceiver;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowSystemClock;

import unnamed.LocationFinder;
import unnamed.TileFilter;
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

    /** Binds widget 7 to a weather tile, with the coarse location permission granted. */
    private static ComponentName bindWeatherWidget(Application app) throws Exception {
        stubs.BackendServer.start();
        TileFilter.initialized.set(false); // the app's start takes this test's application
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        TileStore.getInstance(app).persist(new TileState("weather-tile", "weather"));
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        ComponentName provider = new ComponentName(app, Widget2x2Provider.class);
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = provider;
        shadowOf(manager).addInstalledProvider(info);
        shadowOf(manager).bindAppWidgetId(7, provider);
        WidgetHelper.getWidgetPrefs(app).edit().putString("binding_widget_7", "weather-tile").commit();
        return provider;
    }

    @Test
    public void boundWeatherWidgetDrawsTheStandInsWeatherForEachPlace() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName provider = bindWeatherWidget(app);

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

    /** The first fix of the requested listener, and a move once the weather is due, are drawn. */
    @Test
    public void requestedFixAndAMoveWhenTheWeatherIsDueAreDrawn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName provider = bindWeatherWidget(app);
        assertTrue(TextCanvas.drawn.toString(), update(app, provider, "No location yet"));

        LocationManager locations = app.getSystemService(LocationManager.class);
        assertTrue(TextCanvas.drawn.toString(), draws("Cairo", () -> shadowOf(locations).simulateLocation(place(30.1, 31.2))));

        shadowOf(locations).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, place(40.7, -74.0));
        // The stored weather was fetched 16 minutes ago (the app reads the JVM's clock), and the tick is due.
        SharedPreferences prefs = WidgetHelper.getWidgetPrefs(app);
        JSONObject weather = new JSONObject(prefs.getString("weather", "{}"));
        prefs.edit().putString("weather", weather.put("fetchedAt", weather.getLong("fetchedAt") - 16 * 60_000L).toString()).commit();
        ShadowSystemClock.advanceBy(Duration.ofMinutes(16));
        assertTrue(TextCanvas.drawn.toString(), draws("New York", () -> app.sendBroadcast(new Intent(app, WidgetTickReceiver.class)
                .setAction("com.game.studio.launcherwidgets.WIDGET_TICK"))));
    }

    private static Location place(double lat, double lon) {
        Location location = new Location(LocationManager.NETWORK_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lon);
        return location;
    }

    /** Sends the update broadcast for widget 7 and waits until the widget draws text. */
    private static boolean update(Application app, ComponentName provider, String text) throws InterruptedException {
        return draws(text, () -> app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{7})));
    }

    /** Runs the step and waits until the widget draws text. */
    private static boolean draws(String text, Runnable step) throws InterruptedException {
        TextCanvas.drawn.clear();
        step.run();
        for (int i = 0; i < 200 && !TextCanvas.drawn.contains(text); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return TextCanvas.drawn.contains(text);
    }
}
