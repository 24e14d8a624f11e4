/*
 * Sets up app-wide widget services once per process and decides which tiles and control types may
 * be shown. initialize must end up on the main thread, where it caches the application context and
 * widget preferences in several holders, registers system settings observers and broadcast
 * receivers once, then refreshes widgets and launches a receiver sync job in the shared scope.
 * isTileAllowed gathers each ControlType a tile needs and checks every one through isTypeAllowed,
 * which rejects types only while sessionState is set. getDisallowedTypes and createHomeIntent
 * depend on the same sessionState.
 */
package unnamed;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import com.calroro.activities.HomeActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;

public abstract class TileFilter {
    /**
     * Combines a fresh job with the dispatcher held by MainDispatcherHolder; initialize launches
     * its receiver sync job in this scope.
     */
    public static final AppScope scope = CoroutineScopesKt.createScope(CoroutineUtilsKt.combine(CoroutineUtilsKt.newJob(), MainDispatcherHolder.dispatcher));
    /**
     * Set by initialize through compareAndSet and not cleared in this class, so only the first
     * main-thread call runs the setup.
     */
    public static final AtomicBoolean initialized = new AtomicBoolean(false);
    public static ScreenTone screenWatcher;
    public static final AtomicBoolean ready = new AtomicBoolean(false);
    /**
     * While null, isTypeAllowed allows every type and createHomeIntent falls back to the package
     * launch intent.
     */
    public static SessionState sessionState;

    static {
        StateHolders.of(Boolean.FALSE);
    }

    /**
     * May be called from any thread and any number of times; off the main thread it hands the
     * application to a MainThreadRunnable on the main looper and returns without touching any
     * state.
     */
    public static void initialize(Context context) {
        Context applicationContext = context.getApplicationContext();
        Application application = (Application) applicationContext;
        if (!Objects.equals(Looper.myLooper(), Looper.getMainLooper())) {
            // Initialization has to run on the main thread
            new Handler(Looper.getMainLooper()).post(new MainThreadRunnable(application, (byte) 5));
            return;
        }
        // The flag flips before any setup step, so if a later step throws, further calls still
        // return here and the setup is not retried.
        if (!initialized.compareAndSet(false, true)) {
            return;
        }
        screenWatcher = ColorBlend.obtain(application);
        AppContextHolder.context = application.getApplicationContext();
        // Each of the three holders gets its own getWidgetPrefs result, all read from the same
        // application.
        ContextCache.prefs = WidgetHelper.getWidgetPrefs(application);
        ContextStore.prefs = WidgetHelper.getWidgetPrefs(application);
        CoroutineUtilsKt.prefs = WidgetHelper.getWidgetPrefs(application);
        ComposerKeys.shared.install(application);
        ActionGuard.primary.attach(application);
        ActionGuard.secondary.attach(application);
        ContextHolder.context = application.getApplicationContext();
        // Locking the watcher singleton keeps the registered check and the registrations together;
        // this guard is separate from initialized.
        synchronized (SystemSettingsWatcher.INSTANCE) {
            if (!SystemSettingsWatcher.registered) {
                Context watcherContext = application.getApplicationContext();
                SystemSettingsWatcher.context = watcherContext;
                Object observeResult;
                try {
                    ContentResolver contentResolver = watcherContext.getContentResolver();
                    // These five URIs are observed without descendants; the next call also watches
                    // the whole System table with descendants, while the two Global URIs are
                    // covered only by this loop.
                    for (Uri uri : (List<Uri>) Lists.listOf(new Uri[]{Settings.System.getUriFor("screen_brightness"),
                            Settings.System.getUriFor("screen_brightness_mode"),
                            Settings.System.getUriFor("accelerometer_rotation"),
                            Settings.Global.getUriFor("airplane_mode_on"), Settings.Global.getUriFor("mobile_data")})) {
                        contentResolver.registerContentObserver(uri, false, SystemSettingsWatcher.observer);
                    }
                    contentResolver.registerContentObserver(Settings.System.CONTENT_URI, true, SystemSettingsWatcher.observer);
                    observeResult = Unit.INSTANCE;
                } catch (Throwable e) {
                    observeResult = new ResultFailure(e);
                }
                // A failure here is only logged, and the receiver registration below still runs.
                Throwable observeError = ResultUtilsKt.exceptionOrNull(observeResult);
                if (observeError != null) {
                    Log.w("SystemWatcher", "Could not observe system settings", observeError);
                }
                Object registerResult;
                try {
                    IntentFilter filter = new IntentFilter();
                    filter.addAction("android.intent.action.SCREEN_ON");
                    filter.addAction("android.intent.action.SCREEN_OFF");
                    filter.addAction("android.intent.action.USER_PRESENT");
                    filter.addAction("android.intent.action.TIME_TICK");
                    filter.addAction("android.intent.action.ACTION_POWER_CONNECTED");
                    filter.addAction("android.intent.action.ACTION_POWER_DISCONNECTED");
                    filter.addAction("android.net.wifi.WIFI_STATE_CHANGED");
                    filter.addAction("android.net.wifi.STATE_CHANGE");
                    filter.addAction("android.bluetooth.adapter.action.STATE_CHANGED");
                    filter.addAction("android.location.PROVIDERS_CHANGED");
                    filter.addAction("android.app.action.INTERRUPTION_FILTER_CHANGED");
                    filter.addAction("android.media.RINGER_MODE_CHANGED");
                    filter.addAction("android.app.action.NEXT_ALARM_CLOCK_CHANGED");
                    filter.addAction("android.intent.action.CONFIGURATION_CHANGED");
                    filter.addAction("android.nfc.action.ADAPTER_STATE_CHANGED");
                    filter.addAction("android.os.action.POWER_SAVE_MODE_CHANGED");
                    filter.addAction("android.media.VOLUME_CHANGED_ACTION");
                    registerResult = ReceiverRegistrar.register(watcherContext, SystemSettingsWatcher.receiver, filter, null, Context.RECEIVER_NOT_EXPORTED);
                } catch (Throwable e) {
                    registerResult = new ResultFailure(e);
                }
                Throwable registerError = ResultUtilsKt.exceptionOrNull(registerResult);
                if (registerError != null) {
                    Log.w("SystemWatcher", "Could not register system receivers", registerError);
                }
                // Set even when either step failed, so failed registrations are not retried on a
                // later call.
                SystemSettingsWatcher.registered = true;
            }
        }
        // Runs only after every holder above is filled and the watcher setup has been attempted.
        WidgetUpdater.update(application);
        CoroutineLauncherKt.launch(scope, null, null, new ReceiverSyncJob(application, null, (byte) 6), 3);
    }

    public static void init(Context context) {
        initialize(context);
    }

    /**
     * With a session, ACTIVITY and UNKNOWN are rejected and every other type passes.
     */
    public static final boolean isTypeAllowed(ControlType type) {
        Object result;
        try {
            if (sessionState != null) {
                result = type != ControlType.ACTIVITY && type != ControlType.UNKNOWN;
            } else {
                result = null;
            }
        } catch (Throwable e) {
            result = new ResultFailure(e);
        }
        Boolean allowed = (Boolean) (!(result instanceof ResultFailure) ? result : null);
        // Without a session, or when the check fails, the type is allowed
        return allowed != null ? allowed : true;
    }

    /**
     * Collects every control type the tile needs, then returns false on the first one
     * isTypeAllowed rejects and true otherwise. Enabled flags derive types from feature keys,
     * declared permissions and texts; without them the tile kind decides. In both cases the two
     * tile actions, plus actions found in the texts when flags are enabled, can add
     * NOTIFICATION_ACCESS.
     */
    public static final boolean isTileAllowed(TileState tile) {
        Map typesByPermission = TileTypeMap.typesByPermission;
        ConfigObject config = tile.config;
        TypeSet types = new TypeSet();
        String[] actionArray = new String[2];
        TileActions tileActions = tile.actions;
        actionArray[0] = tileActions.tapAction;
        actionArray[1] = tileActions.longPressAction;
        ArrayList actions = Lists.arrayListOf(actionArray);
        ConfigFlags flags = tile.flags;
        // Disabled flags count as absent, so such a tile is judged by its kind instead.
        if (flags == null || !flags.isEnabled()) {
            flags = null;
        }
        ControlType notificationAccess = ControlType.NOTIFICATION_ACCESS;
        if (flags != null) {
            List texts = flags.texts;
            // Each feature key of the tile maps to one type through TileTypeMap.typeFor.
            for (FeatureKey key : (Set<FeatureKey>) ActionPermissions.of(tile)) {
                types.add(TileTypeMap.typeFor(key));
            }
            Iterable permissions = flags.permissions;
            ArrayList normalizedPermissions = new ArrayList<>(IterableSizes.sizeOrDefault(permissions, 10));
            for (String permission : (Iterable<String>) permissions) {
                // Trimmed and lowercased with Locale.ROOT, so " Camera " and "camera" look up the
                // same map key.
                String lower = StringSearch.trim(permission).toString().toLowerCase(Locale.ROOT);
                normalizedPermissions.add(lower);
            }
            ArrayList relevantPermissions = new ArrayList<>();
            int permissionCount = normalizedPermissions.size();
            int permissionIndex = 0;
            while (permissionIndex < permissionCount) {
                Object item = normalizedPermissions.get(permissionIndex);
                permissionIndex++;
                String permission = (String) item;
                // Empty strings and permissions listed in ignoredPermissions add no type.
                if (permission.length() > 0 && !TileTypeMap.ignoredPermissions.contains(permission)) {
                    relevantPermissions.add(item);
                }
            }
            int relevantCount = relevantPermissions.size();
            int relevantIndex = 0;
            while (relevantIndex < relevantCount) {
                Object item = relevantPermissions.get(relevantIndex);
                relevantIndex++;
                String permission = (String) item;
                // Unmapped permissions become UNKNOWN; with a session that type is rejected, so
                // one permission missing from the map makes the whole tile disallowed.
                ControlType permissionType = (ControlType) TileTypeMap.typesByPermission.get(permission);
                if (permissionType == null) {
                    permissionType = ControlType.UNKNOWN;
                }
                types.add(permissionType);
            }
            List extractedTexts = TextExtractor.extract(0, texts);
            String extraText = tileActions.label;
            // extraText is appended only when non-null, so lowerTexts can still be empty.
            ArrayList allTexts = CollectionOps.plus(extractedTexts, extraText != null ? Lists.singletonList(extraText) : CollectionsKt.emptyList());
            ArrayList lowerTexts = new ArrayList<>(IterableSizes.sizeOrDefault(allTexts, 10));
            int textCount = allTexts.size();
            int textIndex = 0;
            while (textIndex < textCount) {
                Object item = allTexts.get(textIndex);
                textIndex++;
                String lower = ((String) item).toLowerCase(Locale.ROOT);
                lowerTexts.add(lower);
            }
            // A type is needed when any text mentions its keyword
            ArrayList keywordTypes = TileTypeMap.keywordTypes;
            int keywordCount = keywordTypes.size();
            int keywordIndex = 0;
            while (keywordIndex < keywordCount) {
                Object item = keywordTypes.get(keywordIndex);
                keywordIndex++;
                Pair pair = (Pair) item;
                String keyword = (String) pair.first;
                ControlType keywordType = (ControlType) pair.second;
                // With no texts no keyword can match, so the inner scan is skipped for every
                // keyword.
                if (lowerTexts.isEmpty()) {
                    continue;
                }
                int lowerCount = lowerTexts.size();
                int lowerIndex = 0;
                while (lowerIndex < lowerCount) {
                    Object text = lowerTexts.get(lowerIndex);
                    lowerIndex++;
                    if (StringSearch.contains((String) text, keyword, false)) {
                        types.add(keywordType);
                        // One matching text is enough for a keyword, so the scan for it stops
                        // here.
                        break;
                    }
                }
            }
            // Actions found in the texts join the two tile actions for the notification check
            // below.
            MutableCollectionOps.addAll(actions, TileTypeMap.actionsFrom(0, texts));
        } else {
            String kind = tile.kind;
            ControlType wifiState = ControlType.WIFI_STATE;
            ControlType bluetooth = ControlType.BLUETOOTH;
            // Without enabled flags the kind alone picks the types; kinds not listed add none,
            // leaving only the action check.
            switch (kind) {
                case "system_toggle": {
                    // The toggle defaults to airplane, which adds no type; only wifi and bluetooth
                    // map to one.
                    String toggle = ConfigReader.getString(config, "toggle", "airplane");
                    if (Objects.equals(toggle, "wifi")) {
                        types.add(wifiState);
                        break;
                    }
                    if (Objects.equals(toggle, "bluetooth")) {
                        types.add(bluetooth);
                    }
                    break;
                }
                case "calendar":
                    // Only the events variant needs calendar access; the default day_date variant
                    // adds nothing.
                    if (Objects.equals(ConfigReader.getString(config, "variant", "day_date"), "events")) {
                        types.add(ControlType.CALENDAR);
                    }
                    break;
                case "wifi":
                    types.add(wifiState);
                    break;
                case "system_toggle_group":
                    types.add(wifiState);
                    types.add(bluetooth);
                    break;
                case "music_control":
                    types.add(notificationAccess);
                    break;
                case "pedometer":
                    types.add(ControlType.ACTIVITY);
                    break;
                case "weather":
                    types.add(ControlType.LOCATION);
                    break;
                case "bluetooth":
                    types.add(bluetooth);
                    break;
                default:
                    break;
            }
        }
        ArrayList normalizedActions = new ArrayList<>(IterableSizes.sizeOrDefault(actions, 10));
        int actionCount = actions.size();
        int actionIndex = 0;
        while (actionIndex < actionCount) {
            Object item = actions.get(actionIndex);
            actionIndex++;
            // Trimmed and lowercased first, so an action such as "Open_Notification:x " becomes
            // "open_notification:x" and passes the prefix check.
            String lower = StringSearch.trim((String) item).toString().toLowerCase(Locale.ROOT);
            normalizedActions.add(lower);
        }
        int normalizedCount = normalizedActions.size();
        int normalizedIndex = 0;
        while (normalizedIndex < normalizedCount) {
            Object item = normalizedActions.get(normalizedIndex);
            normalizedIndex++;
            String action = (String) item;
            // Any action listed in notificationActions or starting with open_notification: adds
            // NOTIFICATION_ACCESS; other actions add nothing.
            if (!TileTypeMap.notificationActions.contains(action) && !StringPrefix.startsWith(action, "open_notification:", false)) {
                continue;
            }
            types.add(notificationAccess);
        }
        TypeSet checked = FormatUtils.snapshot(types);
        // An empty snapshot skips the loop, so a tile that needs no type is allowed.
        if (checked == null || !checked.items.isEmpty()) {
            Iterator iterator = checked.iterator();
            while (iterator.hasNext()) {
                if (!isTypeAllowed((ControlType) iterator.next())) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Checks each ControlType entry in enum order and joins the rejected ones with commas; without
     * a session nothing is rejected, so the result has no entries, and with one it holds the
     * ACTIVITY and UNKNOWN entries.
     */
    public static String getDisallowedTypes() {
        ArrayList list = new ArrayList<>();
        EnumEntryList entries = ControlType.entries;
        IndexedIterator iterator = new IndexedIterator(entries, (byte) 0);
        while (iterator.hasNext()) {
            Object type = iterator.next();
            if (!isTypeAllowed((ControlType) type)) {
                list.add(type);
            }
        }
        return CollectionOps.joinToString(list, ",", null, null, null, 62);
    }

    /**
     * With a session, opens HomeActivity on the personalize tab at sub-tab 0; otherwise, or if
     * building that intent throws, it returns the app's launch intent, and failing that a generic
     * MAIN intent with the HOME category.
     */
    public static final Intent createHomeIntent(Context context) {
        Object result;
        try {
            if (sessionState != null) {
                boolean adsRemoved = HomeActivity.adsRemoved;
                result = new Intent(context, HomeActivity.class).putExtra("select_tab", "personalize")
                        .putExtra("personalize_tab", 0).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            } else {
                result = null;
            }
        } catch (Throwable e) {
            result = new ResultFailure(e);
        }
        Intent intent = (Intent) (!(result instanceof ResultFailure) ? result : null);
        if (intent == null) {
            // getLaunchIntentForPackage returns null when the package has no launcher activity,
            // which is why the HOME intent is the last fallback.
            intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            if (intent == null) {
                intent = new Intent("android.intent.action.MAIN").addCategory("android.intent.category.HOME");
            }
        }
        return intent;
    }
}
