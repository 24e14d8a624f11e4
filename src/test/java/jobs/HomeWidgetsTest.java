/*
 * Home-screen widgets bound through the host's AppWidgetManager are drawn by an
 * APPWIDGET_UPDATE broadcast, their taps reach WidgetActionReceiver, a pin callback binds the
 * pinned tile, and the app's start and BOOT_COMPLETED keep live bindings and drop dead ones. Taps
 * start and pause the stopwatch, open a toggle's settings and send media keys; a tick redraws
 * only the widgets that are due. The Bluetooth tile draws the connected device's name.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ImageView;

import com.marwa.theme.win10.computer.theme.R;

import kotlinx.serialization.json.Json;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import com.game.studio.launcherwidgets.widget.WidgetTickReceiver;

import unnamed.TileFilter;
import unnamed.TileState;
import unnamed.WidgetHelper;
import unnamed.WidgetThemeManager;
import unnamed.WidgetUpdater;

@RunWith(RobolectricTestRunner.class)
public class HomeWidgetsTest {
    private Application context;
    private AppWidgetManager manager;
    private ShadowAppWidgetManager host;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        // Points the backend.url property at the address the local server returns.
        System.setProperty("backend.url", stubs.BackendServer.start());
        context = RuntimeEnvironment.getApplication();
        manager = AppWidgetManager.getInstance(context);
        host = shadowOf(manager);
        prefs = WidgetHelper.getWidgetPrefs(context);
        // The host knows the app's widget providers from its manifest.
        for (ActivityInfo receiver : context.getPackageManager()
                .getPackageInfo(context.getPackageName(), PackageManager.GET_RECEIVERS).receivers) {
            AppWidgetProviderInfo info = new AppWidgetProviderInfo();
            info.provider = new ComponentName(context, receiver.name);
            host.addInstalledProvider(info);
        }
        // Without this the shadow manager reports pinning as unsupported.
        host.setRequestPinAppWidgetSupported(true);
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Polls up to 200 times 25 ms apart, about five seconds, then idles once more so work
        // posted after the last check also runs.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static TileState tile(String json) {
        // Decodes with the default Json instance, so fields the JSON leaves out take the TileState
        // defaults.
        return Json.Default.decodeFromString(TileState.Companion.serializer(), json);
    }

    /** Pins the tile as the personalize tab does and returns the widget id the host bound. */
    static int pin(Context context, TileState tile) throws InterruptedException {
        assertEquals(0, WidgetThemeManager.requestWidgetPin(context, tile));
        SharedPreferences prefs = WidgetHelper.getWidgetPrefs(context);
        int[] found = new int[1];
        // Scans every bound widget id for a binding_widget_ entry naming this tile; 0 means not
        // found yet, and if several widgets match the last one wins.
        waitFor(() -> {
            for (int id : WidgetUpdater.allWidgetIds(context)) {
                if (tile.id.equals(prefs.getString("binding_widget_" + id, null))) found[0] = id;
            }
            return found[0] != 0;
        });
        assertTrue("pin callback stored the pinned widget", found[0] != 0);
        return found[0];
    }

    @Test
    public void updateByActionDrawsTapsReachTheReceiverAndStartAndBootKeepLiveBindings() throws Exception {
        int id = pin(context, tile("{\"id\":\"h1\",\"kind\":\"wifi\",\"width\":2,\"height\":2,"
                + "\"actions\":{\"tapAction\":\"android.settings.WIFI_SETTINGS\"}}"));
        // Adds a binding and a version entry for widget 9999, an id the host never created, for
        // the cleanup to remove.
        prefs.edit().putString("binding_widget_9999", "gone").putInt("binding_version_9999", 1).apply();

        // Emptying the cache first means a non-null entry afterwards proves that this update
        // broadcast drew the widget.
        WidgetUpdater.cache.clear();
        context.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{id}));
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(WidgetUpdater.cache.get(id));
        ImageView image = host.getViewFor(id).findViewById(R.id.widget_image);
        assertNotNull(image.getDrawable());

        // Drains earlier starts so the next activity read is the one this tap started.
        while (shadowOf(context).getNextStartedActivity() != null) { }
        image.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("android.settings.WIFI_SETTINGS", shadowOf(context).getNextStartedActivity().getAction());

        // The app's start runs the cleanup: the placed widget keeps its tile, the gone one loses it.
        TileFilter.initialized.set(false);
        TileFilter.initialize(context);
        // The cleanup can finish after initialize returns, so this waits until the dead binding is
        // gone.
        waitFor(() -> !prefs.contains("binding_widget_9999"));
        assertFalse(prefs.contains("binding_version_9999"));
        assertEquals("h1", prefs.getString("binding_widget_" + id, null));

        // Puts back a dead binding, this time without a version entry, to check that the boot
        // broadcast runs the same cleanup.
        prefs.edit().putString("binding_widget_9999", "gone").apply();
        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        // The boot path has finished once the main looper is idle, so no polling is needed here.
        assertFalse(prefs.contains("binding_widget_9999"));
        assertEquals("h1", prefs.getString("binding_widget_" + id, null));
    }

    private void tap(int id) {
        ((ImageView) host.getViewFor(id).findViewById(R.id.widget_image)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tapsRunTheStopwatchToggleSettingsAndMediaKeys() throws Exception {
        int stopwatch = pin(context, tile("{\"id\":\"s1\",\"kind\":\"stopwatch\"}"));
        int toggle = pin(context, tile("{\"id\":\"s2\",\"kind\":\"system_toggle\",\"config\":{\"toggle\":\"bluetooth\"}}"));
        // A memory tile with a media_next tap action checks that the tap action is used instead of
        // the tile kind's own behaviour.
        int media = pin(context, tile("{\"id\":\"s3\",\"kind\":\"memory\",\"actions\":{\"tapAction\":\"media_next\"}}"));
        // Drains the activities started while pinning so later reads see only those started by
        // taps.
        while (shadowOf(context).getNextStartedActivity() != null) { }

        tap(stopwatch);
        assertTrue(prefs.getBoolean("stopwatch_running", false));
        // The shadow clock moves 65 s between starting and pausing the stopwatch.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(65));
        Object before = WidgetUpdater.cache.get(stopwatch);
        tap(stopwatch);
        assertFalse(prefs.getBoolean("stopwatch_running", true));
        // The pause adds the 65 s elapsed since the start, 65 000 ms, to the accumulated time.
        assertEquals(65_000L, prefs.getLong("stopwatch_accumulated", 0L));
        // A different cached object proves the pause tap redrew the widget.
        assertTrue("redrawn with the elapsed time", WidgetUpdater.cache.get(stopwatch) != before);

        tap(toggle);
        // Tapping a Bluetooth system toggle opens the Bluetooth settings screen instead of
        // switching the radio.
        assertEquals(android.provider.Settings.ACTION_BLUETOOTH_SETTINGS,
                shadowOf(context).getNextStartedActivity().getAction());

        tap(media);
        // A media_next action is sent through AudioManager rather than as an activity start, and
        // two dispatched events are expected, the first carrying KEYCODE_MEDIA_NEXT.
        java.util.List<KeyEvent> keys = shadowOf((AudioManager) context.getSystemService(Context.AUDIO_SERVICE))
                .getDispatchedMediaKeyEvents();
        assertEquals(2, keys.size());
        assertEquals(KeyEvent.KEYCODE_MEDIA_NEXT, keys.get(0).getKeyCode());
    }

    /** The Bluetooth tile names the connected device, and says "On" with none. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.LEGACY)
    @Config(shadows = WeatherTileTest.TextCanvas.class)
    public void bluetoothTileDrawsTheConnectedDevicesName() throws Exception {
        // Grants BLUETOOTH_CONNECT so the tile may ask for connected devices and their names.
        shadowOf(context).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothManager bluetooth = context.getSystemService(BluetoothManager.class);
        shadowOf(bluetooth.getAdapter()).setEnabled(true);
        // TextCanvas collects each string drawn on a canvas; it is cleared before each draw so
        // only that draw's text is checked.
        java.util.List<String> drawn = WeatherTileTest.TextCanvas.drawn;
        drawn.clear();
        int id = pin(context, tile("{\"id\":\"b1\",\"kind\":\"bluetooth\"}"));
        assertTrue(drawn.toString(), drawn.contains("On"));

        BluetoothDevice buds = bluetooth.getAdapter().getRemoteDevice("00:11:22:33:44:55");
        shadowOf(buds).setName("Buds");
        // Connects the device on the GATT profile, which is what the tile must look at to find a
        // name.
        shadowOf(bluetooth).addDevice(BluetoothProfile.GATT, BluetoothProfile.STATE_CONNECTED, buds);
        drawn.clear();
        context.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{id}));
        shadowOf(Looper.getMainLooper()).idle();
        // The redraw after the update broadcast must show the device's name instead of "On".
        assertTrue(drawn.toString(), drawn.contains("Buds"));
    }

    @Test
    public void tickRedrawsOnlyWidgetsWhoseIntervalPassedAndSetsTheNextTick() throws Exception {
        // Wifi redraws every minute and storage every fifteen minutes, going by the assertion
        // messages below.
        int wifi = pin(context, tile("{\"id\":\"t1\",\"kind\":\"wifi\"}"));
        int storage = pin(context, tile("{\"id\":\"t2\",\"kind\":\"storage\"}"));
        Object wifiBefore = WidgetUpdater.cache.get(wifi);
        Object storageBefore = WidgetUpdater.cache.get(storage);
        // Two minutes is past the one-minute interval and short of the fifteen-minute one.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(2));

        context.sendBroadcast(new Intent(context, WidgetTickReceiver.class)
                .setAction("com.game.studio.launcherwidgets.WIDGET_TICK"));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("one-minute widget redrawn", WidgetUpdater.cache.get(wifi) != wifiBefore);
        // Reference equality shows the storage bitmap was left untouched, not merely redrawn the
        // same.
        assertTrue("fifteen-minute widget kept", WidgetUpdater.cache.get(storage) == storageBefore);
        // Handling the tick also schedules the next tick with AlarmManager.
        assertNotNull(shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
    }
}
