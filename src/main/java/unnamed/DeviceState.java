/*
 * What the info tiles show about the device, read once per drawing: time, radios, storage,
 * memory, battery, build and the state of the system toggles.
 */
package unnamed;

import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.provider.Settings;

import java.time.ZonedDateTime;
import java.util.List;

/**
 * A snapshot of the device; fields that read leaves unset stay false, zero or null, so a failed
 * radio query shows as off.
 */
public final class DeviceState {
    /**
     * Captured when the object is built, so every tile drawn from one snapshot shows the same
     * time.
     */
    public ZonedDateTime now = ZonedDateTime.now();
    public boolean wifiEnabled;
    /**
     * A level from 0 to 4, or null when Wi-Fi is off or gives no connection info.
     */
    public Integer wifiSignal;
    public boolean bluetoothEnabled;
    public String bluetoothDevice;
    public boolean airplaneMode;
    public boolean autoRotate;
    public boolean locationEnabled;
    public String model = Build.MODEL;
    public String brand = Build.BRAND;
    public String androidVersion = Build.VERSION.RELEASE;
    public long uptimeMillis = SystemClock.elapsedRealtime();
    public long storageTotal;
    public long storageUsed;
    public long ramTotal;
    public long ramUsed;
    public int batteryPercent;

    /**
     * Queries every value anew on each call; nothing is cached between calls.
     */
    public static DeviceState read(Context context) {
        DeviceState state = new DeviceState();
        // Each radio query sits in its own try, so a runtime failure such as a denied permission
        // leaves only that part unset.
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            state.wifiEnabled = wifi != null && wifi.isWifiEnabled();
            if (state.wifiEnabled && wifi.getConnectionInfo() != null) {
                state.wifiSignal = WifiManager.calculateSignalLevel(wifi.getConnectionInfo().getRssi(), 5);
            }
        } catch (RuntimeException ignored) {
        }
        try {
            BluetoothManager bluetooth = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            BluetoothAdapter adapter = bluetooth == null ? null : bluetooth.getAdapter();
            state.bluetoothEnabled = adapter != null && adapter.isEnabled();
            // The name of a connected device, null when none is.
            List<BluetoothDevice> connected = state.bluetoothEnabled ? bluetooth.getConnectedDevices(BluetoothProfile.GATT) : null;
            state.bluetoothDevice = connected == null || connected.isEmpty() ? null : connected.get(0).getName();
        } catch (RuntimeException ignored) {
        }
        // A missing setting reads as 0, which counts as off.
        state.airplaneMode = Settings.Global.getInt(context.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
        state.autoRotate = Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) != 0;
        LocationManager location = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        state.locationEnabled = location != null && location.isLocationEnabled();
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        state.storageTotal = stat.getTotalBytes();
        // Used space is total minus available bytes of the data partition, e.g. 128 GB total with
        // 40 GB free gives 88 GB used.
        state.storageUsed = stat.getTotalBytes() - stat.getAvailableBytes();
        ActivityManager activities = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activities != null) {
            ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
            activities.getMemoryInfo(memory);
            state.ramTotal = memory.totalMem;
            // Used memory is total minus what the system reports as available; without the service
            // both stay 0.
            state.ramUsed = memory.totalMem - memory.availMem;
        }
        BatteryManager battery = (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        // The capacity property is the charge percent from 0 to 100; the value is also 0 when the
        // service is absent.
        state.batteryPercent = battery == null ? 0 : battery.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        return state;
    }
}
