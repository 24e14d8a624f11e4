/*
 * Shows the app's own full-screen cross-promotion card in place of, or next to, AdMob
 * interstitials, driven by a remote JSON config. The config is fetched over HTTP with ETag
 * revalidation, cached to a file and held in the shared static `config`; callers read it once into
 * a local before checking it. `showHouseAd` applies local frequency caps kept in the "house_ads"
 * preferences, picks a weighted campaign for an app not yet installed, builds the card from plain
 * views and records the impression. Impressions are counted per campaign, format, type and UTC day
 * in preferences, then batched and uploaded on the single background executor.
 */
package unnamed;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.marwa.theme.win10.computer.theme.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class HouseAds {
   /**
    * Shared by the weighted pick in `pickInterstitialAd`; one instance across all calls.
    */
   public static final Random random = new Random();
   /**
    * One worker thread, so prefetches, config refreshes and event uploads queued here run one at a
    * time in submission order.
    */
   public static final ExecutorService executor = Executors.newSingleThreadExecutor(new BackgroundThreadFactory());
   /**
    * Used to deliver ad-load callbacks on the UI thread, since `loadInterstitial` may be called
    * from anywhere.
    */
   public static final Handler mainHandler = new Handler(Looper.getMainLooper());
   /**
    * Volatile so a config published from the executor thread is seen by the UI thread; readers
    * copy it to a local before testing its fields.
    */
   public static volatile HouseConfig config = null;
   /**
    * Flipped once by the first `init`; later `init` calls only trigger a staleness check.
    */
   public static boolean initialized = false;
   /**
    * Guards `refreshConfigIfStale` against queuing a second fetch while one is pending.
    */
   public static boolean fetching = false;
   /**
    * Start time of the last queued refresh, used for the 30-minute throttle.
    */
   public static long lastFetchStartMs = 0L;
   /**
    * Set just before an upload task is queued; while true, `sendPendingEvents` does nothing.
    */
   public static boolean sendingEvents = false;
   /**
    * Earliest time another upload may start; `sendPendingEvents` returns early before this
    * instant.
    */
   public static long nextSendAtMs = 0L;
   /**
    * Works on the application context so nothing here holds on to an activity. The first call
    * registers lifecycle callbacks (only when that context is an Application) and queues a
    * prefetch; each later call only asks for a refresh if the config is stale.
    */
   public static void init(ContextWrapper context) {
      final Context appContext = context.getApplicationContext();
      if (!initialized) {
         initialized = true;
         if (appContext instanceof Application) {
            Application application = (Application) appContext;
            application.registerActivityLifecycleCallbacks(new LifecycleCallbacks(application));
         }
         executor.execute(new PrefetchTask(appContext, (byte) 1));
      } else {
         refreshConfigIfStale(appContext);
      }
   }
   /**
    * When the house config lists the "interstitial" format and now lies in [startMs, endMs), the
    * network load is skipped and the callback is posted to the main thread through an
    * AdRunnableCallback. Otherwise a normal AdMob interstitial load runs with the caller's unit id
    * and request.
    */
   public static void loadInterstitial(BaseActivity activity, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback callback) {
      init(activity);
      HouseConfig cfg = config;
      if (cfg != null && cfg.formats != null && cfg.formats.contains("interstitial")) {
         long now = System.currentTimeMillis();
         if (now >= cfg.startMs && now < cfg.endMs) {
            mainHandler.post(new AdRunnableCallback(callback, (byte) 15));
            return;
         }
      }
      InterstitialAd.load(activity, adUnitId, adRequest, callback);
   }
   /**
    * Three gates in order: no fetch already pending, at least 1,800,000 ms (30 minutes) since the
    * last queued fetch, and, when a config is already loaded, at least 15 minutes since the server
    * last confirmed it. Example: a fetch queued 20 minutes ago blocks at the first time check even
    * if `fetched_at` is older.
    */
   public static void refreshConfigIfStale(Context context) {
      if (fetching) return;
      long now = System.currentTimeMillis();
      if (now - lastFetchStartMs < 1800000) return;
      if (config != null && now - prefs(context).getLong("fetched_at", 0) < 15 * 60 * 1000) return;
      // Flag and start time are set before queuing so a second call arriving before the task runs
      // is rejected.
      fetching = true;
      lastFetchStartMs = now;
      executor.execute(new PrefetchTask(context, (byte) 2));
   }
   /**
    * Runs off the main thread because it does blocking network and file I/O. The query carries the
    * package name, the default locale language and the app version code, each URL-encoded where
    * possible; if encoding or the version lookup fails, the raw value or 0 is sent instead.
    */
   public static HouseConfig fetchConfig(Context context) throws IOException {
      SharedPreferences prefs = prefs(context);
      String lang = Locale.getDefault().getLanguage();
      StringBuilder url = new StringBuilder("https://api.promo.example/promo-api/config?app=");
      String app = context.getPackageName();
      try {
         app = URLEncoder.encode(app, "UTF-8");
      } catch (Exception ignored) {
      }
      url.append(app).append("&lang=");
      String safeLang = lang;
      try {
         safeLang = URLEncoder.encode(lang, "UTF-8");
      } catch (Exception ignored) {
      }
      url.append(safeLang).append("&vc=");
      long versionCode = 0;
      try {
         PackageInfo packageInfo = context.getPackageManager()
                 .getPackageInfo(context.getPackageName(), 0);
         // The long version code exists only from API 28; older devices fall back to the int
         // field.
         versionCode = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P
                 ? Api28Impl.getLongVersionCode(packageInfo)
                 : (long) packageInfo.versionCode;
      } catch (Exception ignored) {
      }
      url.append(versionCode);
      HttpURLConnection connection = (HttpURLConnection) new URL(com.calroro.background.AppConst.backendUrl(url.toString())).openConnection();
      HouseConfig result;
      try {
         connection.setConnectTimeout(10000);
         connection.setReadTimeout(15000);
         String etag = prefs.getString("etag", null);
         File cacheFile = new File(context.getFilesDir(), "house_ads.json");
         // The ETag is sent only while the cache file still exists, so a 304 can always be
         // answered from disk.
         if (etag != null && cacheFile.exists()) {
            connection.setRequestProperty("If-None-Match", etag);
         }
         int status = connection.getResponseCode();
         // 304 means the cached body is still current: only `fetched_at` is refreshed, and the
         // in-memory config is returned, or the file copy when none is loaded yet.
         if (status == HttpURLConnection.HTTP_NOT_MODIFIED) {
            prefs.edit().putLong("fetched_at", System.currentTimeMillis()).apply();
            return config != null ? config : loadCachedConfig(context);
         }
         // Any other non-200 status yields null and leaves the cache, ETag and timestamp
         // untouched.
         if (status != HttpURLConnection.HTTP_OK) {
            return null;
         }
         String raw;
         try (InputStream input = connection.getInputStream()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            // Reads until `read` returns -1 (end of stream); the whole body is buffered before
            // parsing.
            while ((read = input.read(buffer)) > 0) {
               body.write(buffer, 0, read);
            }
            raw = body.toString("UTF-8");
         }
         result = null;
         try {
            JSONObject parsed = new JSONObject(raw);
            // A missing "success" field counts as success; only an explicit false, or a body that
            // fails to parse, is rejected.
            if (parsed.optBoolean("success", true)) {
               result = new HouseConfig(parsed);
            }
         } catch (Exception ignored) {
         }
         if (result == null) {
            return null;
         }
         // The body is written to the cache before the ETag is stored, so a saved ETag refers to
         // the file on disk. A write failure throws IOException out of this method and the prefs
         // are not updated.
         try (FileOutputStream out = new FileOutputStream(cacheFile)) {
            out.write(raw.getBytes(StandardCharsets.UTF_8));
         }
         prefs.edit()
                 .putLong("fetched_at", System.currentTimeMillis())
                 .putString("etag", connection.getHeaderField("ETag"))
                 .apply();
      } finally {
         // Runs on every exit path, including the early 304 and non-200 returns.
         connection.disconnect();
      }
      return result;
   }
   /**
    * Same parse rule as the network path; a missing, unreadable or rejected file yields null,
    * never an exception.
    */
   public static HouseConfig loadCachedConfig(Context context) {
      String raw;
      try {
         File cacheFile = new File(context.getFilesDir(), "house_ads.json");
         if (!cacheFile.exists()) {
            return null;
         }
         try (InputStream input = new FileInputStream(cacheFile)) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            while ((read = input.read(buffer)) > 0) {
               body.write(buffer, 0, read);
            }
            raw = body.toString("UTF-8");
         }
      } catch (Exception ignored) {
         return null;
      }
      HouseConfig result = null;
      try {
         JSONObject parsed = new JSONObject(raw);
         if (parsed.optBoolean("success", true)) {
            result = new HouseConfig(parsed);
         }
      } catch (Exception ignored) {
      }
      return result;
   }
   /**
    * Every key used in this class except "isAdRemoved" lives in this one private "house_ads" file,
    * always opened through the application context.
    */
   public static SharedPreferences prefs(Context context) {
      return context.getApplicationContext().getSharedPreferences("house_ads", Context.MODE_PRIVATE);
   }
   /**
    * A corrupt or missing "events" string falls back to an empty object, so counters restart
    * rather than throw.
    */
   public static JSONObject loadEvents(SharedPreferences prefs) {
      try {
         return new JSONObject(prefs.getString("events", "{}"));
      } catch (Exception ignored) {
         return new JSONObject();
      }
   }
   // === الأحداث المجمّعة: (حملة|شكل|نوع|يوم) → عدد ===
   public static void recordEvent(BaseActivity activity, HouseAd ad, String type) {
      // Example key for campaign "c1": "c1|interstitial|impression|" followed by today's UTC date
      // as yyyy-MM-dd. The day is UTC, unlike the local-time `todayKey` used for the daily cap.
      Context appContext = activity.getApplicationContext();
      SharedPreferences prefs = prefs(appContext);
      JSONObject events = loadEvents(prefs);
      StringBuilder keyBuilder = new StringBuilder();
      StringUtils.append(keyBuilder, ad.campaign, "|interstitial|", type, "|");
      String key = keyBuilder.append(dayKey(0)).toString();
      try {
         // On a JSON error the increment is dropped and nothing is saved.
         events.put(key, events.optInt(key, 0) + 1);
      } catch (Exception ignored) {
         return;
      }
      prefs.edit().putString("events", events.toString()).apply();
      // Upload is attempted only when at least 300,000 ms (5 minutes) have passed since the last
      // batch was queued; `sendPendingEvents` adds its own guards.
      if (System.currentTimeMillis() - prefs.getLong("events_sent_at", 0L) >= 300000L) {
         sendPendingEvents(appContext);
      }
   }

   /**
    * "recent" holds comma-separated epoch milliseconds; empty or non-numeric parts are skipped, so
    * an empty string gives an empty list.
    */
   public static ArrayList<Long> loadRecentTimestamps(SharedPreferences prefs) {
      ArrayList<Long> stamps = new ArrayList<>();
      for (String part : prefs.getString("recent", "").split(",")) {
         try {
            if (!part.isEmpty()) {
               stamps.add(Long.parseLong(part));
            }
         } catch (NumberFormatException ignored) {
         }
      }
      return stamps;
   }

   /**
    * Reads a tuning value straight from the raw config JSON. The fallback is returned when no
    * config or raw object is loaded, and also when the key is missing or cannot be read as an int.
    */
   public static int getConfigInt(int fallback, String name) {
      HouseConfig cfg = config;
      JSONObject raw = cfg == null ? null : cfg.raw();
      if (raw == null) {
         return fallback;
      }
      return raw.optInt(name, fallback);
   }

   /**
    * Returns true only when a card was actually shown. The checks run cheapest first: activity
    * alive, ads not removed by the user, an internet-capable active network, a loaded and enabled
    * config, then the frequency caps. Only after the dialog shows are the event and impression
    * recorded.
    */
   public static boolean showHouseAd(BaseActivity activity, Runnable onDismiss) {
      init(activity);
      if (activity.isFinishing() || activity.isDestroyed()) {
         return false;
      }
      // This flag lives in a separate "ads" preferences file, not in the "house_ads" file.
      if (activity.getSharedPreferences("ads", Context.MODE_PRIVATE).getBoolean("isAdRemoved", false)) {
         return false;
      }
      try {
         ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
         NetworkCapabilities capabilities = connectivityManager == null
                 ? null
                 : connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
         if (capabilities == null || !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
            return false;
         }
      } catch (Exception ignored) {
         return false;
      }
      HouseConfig cfg = config;
      if (cfg == null || !cfg.enabled || cfg.raw() == null) {
         return false;
      }
      SharedPreferences prefs = activity.getApplicationContext().getSharedPreferences("house_ads", Context.MODE_PRIVATE);
      // Default minimum gap is 180 s; the value is in seconds and scaled to ms here.
      long minIntervalMs = getConfigInt(180, "min_interval_sec") * 1000L;
      if (System.currentTimeMillis() - prefs.getLong("last_interstitial", 0L) < minIntervalMs) {
         return false;
      }
      int maxPerDay = getConfigInt(6, "max_per_day");
      String today = todayKey();
      // The daily count applies only while the stored "day" equals today's local year-dayOfYear
      // key; on a new day the old count is ignored here and reset in `recordImpression`.
      if (today.equals(prefs.getString("day", "")) && prefs.getInt("count", 0) >= maxPerDay) {
         return false;
      }
      int maxPerWindow = getConfigInt(0, "max_per_window");
      int windowMin = getConfigInt(0, "window_min");
      // The sliding-window cap is active only when both values are positive. Example: window_min
      // 60 and max_per_window 2 with two stamps in the last 3,600,000 ms blocks the card.
      if (maxPerWindow > 0 && windowMin > 0) {
         long windowStart = System.currentTimeMillis() - (long) windowMin * 60000L;
         int recent = 0;
         for (long stamp : loadRecentTimestamps(prefs)) {
            if (stamp > windowStart) {
               recent++;
            }
         }
         if (recent >= maxPerWindow) {
            return false;
         }
      }
      HouseAd ad = pickInterstitialAd(activity);
      if (ad == null) {
         return false;
      }
      if (!showFullscreenCard(activity, ad, onDismiss)) {
         return false;
      }
      recordEvent(activity, ad, "impression");
      recordImpression(prefs);
      return true;
   }

   // Weighted random choice among interstitial campaigns for apps that are not installed.
   private static HouseAd pickInterstitialAd(BaseActivity activity) {
      HouseConfig cfg = config;
      if (cfg == null || !cfg.enabled || cfg.raw() == null) {
         return null;
      }
      PackageManager packageManager = activity.getPackageManager();
      String ownPackage = activity.getPackageName();
      long now = System.currentTimeMillis();
      ArrayList<HouseAd> candidates = new ArrayList<>();
      int totalWeight = 0;
      // A campaign qualifies when its formats are empty or include "interstitial", it is not this
      // app, and now falls in its date range, where a bound of 0 or less means open-ended (0 is
      // what `parseDateMillis` returns for a missing or unparsable date).
      for (HouseAd candidate : cfg.ads) {
         if ((candidate.formats.isEmpty() || candidate.formats.contains("interstitial"))
                 && !candidate.packageName.equals(ownPackage)) {
            if ((candidate.startMs <= 0L || now >= candidate.startMs)
                    && (candidate.endMs <= 0L || now <= candidate.endMs)) {
               // An app counts as not installed only when it has no launch intent and
               // `getPackageInfo` throws NameNotFoundException; a package that resolves is
               // skipped.
               if (packageManager.getLaunchIntentForPackage(candidate.packageName) == null) {
                  try {
                     packageManager.getPackageInfo(candidate.packageName, 0);
                  } catch (PackageManager.NameNotFoundException notInstalled) {
                     candidates.add(candidate);
                     totalWeight += candidate.weight;
                  }
               }
            }
         }
      }
      if (candidates.isEmpty()) {
         return null;
      }
      // Walks cumulative weights: with weights 3 and 1 (total 4), draws 0 to 2 leave a negative
      // remainder on the first ad and 3 lands on the second. The trailing return is reached only
      // if the loop never goes negative.
      int pick = random.nextInt(totalWeight);
      for (HouseAd candidate : candidates) {
         pick -= candidate.weight;
         if (pick < 0) {
            return candidate;
         }
      }
      return candidates.get(0);
   }

   /**
    * Builds the card in code inside a full-screen dialog and returns false if the activity is gone
    * or `show` throws, so the caller records nothing in those cases. `onDismiss` and the shared
    * `dismissed` array are handed to the dialog's dismiss listener.
    */
   private static boolean showFullscreenCard(BaseActivity activity, HouseAd ad, Runnable onDismiss) {
      if (activity.isFinishing() || activity.isDestroyed()) {
         return false;
      }
      Dialog dialog = new Dialog(activity, android.R.style.Theme_DeviceDefault_NoActionBar_Fullscreen);
      Window window = dialog.getWindow();
      if (window != null) {
         // Semi-transparent black scrim behind the card (alpha E6).
         window.setBackgroundDrawable(new ColorDrawable(0xE6000000));
         window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
         window.addFlags(android.view.WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
      }
      // A one-element array so the dismiss callback gets a mutable flag it can share.
      final boolean[] dismissed = {false};
      FrameLayout root = new FrameLayout(activity);
      // The full-screen root gets its own listener, separate from the ad click listener attached
      // to the card's media, icon and button.
      root.setOnClickListener(new ConsumeClickListener());
      ScrollView scrollView = new ScrollView(activity);
      scrollView.setFillViewport(false);

      int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
      int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;

      int sideMargin = HouseAdUi.dp(activity, 32);
      // Card width is the screen width minus 32 dp, capped at 420 dp; for example a 360 dp wide
      // screen gives 328 dp.
      int cardWidth = Math.min(screenWidth - sideMargin, HouseAdUi.dp(activity, 420));
      root.addView(scrollView, new FrameLayout.LayoutParams(cardWidth, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

      LinearLayout card = new LinearLayout(activity);
      card.setOrientation(LinearLayout.VERTICAL);
      int cardPad = HouseAdUi.dp(activity, 16);
      card.setPadding(cardPad, HouseAdUi.dp(activity, 10), cardPad, cardPad);
      card.setBackground(HouseAdUi.roundedBackground(HouseAdUi.isDarkTheme(activity) ? 0xFF202124 : 0xFFFFFFFF, HouseAdUi.dp(activity, 24)));
      scrollView.addView(card, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

      LinearLayout header = new LinearLayout(activity);
      header.setGravity(Gravity.CENTER_VERTICAL);

      TextView badge = new TextView(activity);
      badge.setText(R.string.house_badge);
      badge.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
      badge.setTypeface(Typeface.DEFAULT_BOLD);
      badge.setTextColor(0xFF1A1A1A);
      badge.setBackground(HouseAdUi.roundedBackground(0xFFFFD54F, HouseAdUi.dp(activity, 6)));
      badge.setPadding(HouseAdUi.dp(activity, 6), HouseAdUi.dp(activity, 1), HouseAdUi.dp(activity, 6), HouseAdUi.dp(activity, 1));
      badge.setMaxLines(1);
      header.addView(badge, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

      View spacer = new View(activity);
      header.addView(spacer, new LinearLayout.LayoutParams(0, 1, 1));

      ImageView closeBtn = new ImageView(activity);
      closeBtn.setImageResource(R.drawable.ic_house_close);
      // Picks light or dark colors for all text and icons below.
      boolean darkTheme = HouseAdUi.isDarkTheme(activity);
      closeBtn.setImageTintList(ColorStateList.valueOf(darkTheme ? 0xFFFFFFFF : 0xFF000000));
      closeBtn.setContentDescription(activity.getString(R.string.house_close));
      int closePad = HouseAdUi.dp(activity, 8);
      closeBtn.setPadding(closePad, closePad, closePad, closePad);
      closeBtn.setBackground(HouseAdUi.roundedBackground(0x22808080, HouseAdUi.dp(activity, 20)));
      header.addView(closeBtn, new LinearLayout.LayoutParams(HouseAdUi.dp(activity, 40), HouseAdUi.dp(activity, 40)));
      card.addView(header, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

      // One listener instance is shared by the media frame, media image, icon and call-to-action
      // button.
      AdClickListener clickListener = new AdClickListener(activity, ad, (byte) 0);

      boolean preferPortrait = screenHeight > screenWidth;
      final List<String> carouselImages = ad.images;
      float rating = ad.rating;
      String bannerUrl = ad.bannerUrl;

      // Media is shown for a portrait screen with carousel images, or whenever a banner URL
      // exists; the carousel wins only in portrait.
      if (preferPortrait && !carouselImages.isEmpty() || bannerUrl != null) {
         boolean hasCarousel = preferPortrait && !carouselImages.isEmpty();
         FrameLayout mediaFrame = new FrameLayout(activity);
         int mediaWidth = cardWidth - 2 * cardPad;
         // Carousel media uses a 9:16 portrait box capped at 42% of screen height; a banner uses a
         // 1024:500 box capped at 30%. Example: 900 px media width gives a banner 900*500/1024 =
         // 439 px tall unless 30% of the height is smaller.
         int mediaHeight = hasCarousel
                 ? Math.min(mediaWidth * 16 / 9, (int) (screenHeight * 0.42f))
                 : Math.min(mediaWidth * 500 / 1024, (int) (screenHeight * 0.30f));
         LinearLayout.LayoutParams mediaLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mediaHeight);
         mediaLp.topMargin = HouseAdUi.dp(activity, 10);
         card.addView(mediaFrame, mediaLp);
         mediaFrame.setOnClickListener(clickListener);
         int mediaRadius = HouseAdUi.dp(activity, 16);

         ImageView mediaView = new ImageView(activity);
         mediaView.setScaleType(ImageView.ScaleType.FIT_CENTER);
         mediaView.setOnClickListener(clickListener);
         mediaFrame.addView(mediaView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
         if (hasCarousel) {
            // A random image is shown first; its loader also receives the banner URL, view and
            // corner radius through an ImageLoadCallback.
            String start = carouselImages.get(HouseAdUi.random.nextInt(carouselImages.size()));
            HouseAdUi.loadImage(activity, start, mediaView, mediaRadius, new ImageLoadCallback(activity, bannerUrl, mediaView, mediaRadius));
         } else {
            HouseAdUi.loadImage(activity, bannerUrl, mediaView, mediaRadius, null);
         }
      }

      LinearLayout infoRow = new LinearLayout(activity);
      infoRow.setGravity(Gravity.CENTER_VERTICAL);
      LinearLayout.LayoutParams infoLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      infoLp.topMargin = HouseAdUi.dp(activity, 14);
      card.addView(infoRow, infoLp);

      int iconPad = HouseAdUi.dp(activity, 14);
      ImageView iconView = new ImageView(activity);
      iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
      iconView.setOutlineProvider(new RoundedOutlineProvider(iconPad));
      iconView.setClipToOutline(true);
      infoRow.addView(iconView, new LinearLayout.LayoutParams(HouseAdUi.dp(activity, 60), HouseAdUi.dp(activity, 60)));
      iconView.setOnClickListener(clickListener);

      String iconUrl = ad.iconUrl;
      // A null icon URL leaves the icon slot empty but still taking its 60 dp of space.
      if (iconUrl == null) {
         iconView.setImageDrawable(null);
      } else if (!activity.isFinishing() && !activity.isDestroyed()) {
         try {
            // Loading is tied to the application context, with a 15,000 ms HTTP timeout; any load
            // setup error is ignored and the icon stays blank.
            Glide.with(activity.getApplicationContext())
                    .load(iconUrl)
                    .set(HttpGlideUrlLoader.TIMEOUT, 15000)
                    .into(iconView);
         } catch (Exception ignored) {
         }
      }

      LinearLayout textCol = new LinearLayout(activity);
      textCol.setOrientation(LinearLayout.VERTICAL);
      textCol.setPadding(HouseAdUi.dp(activity, 12), 0, 0, 0);
      infoRow.addView(textCol, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
      textCol.addView(HouseAdUi.textView(activity, ad.title, 18, darkTheme ? 0xFFFFFFFF : 0xFF000000, true, 2));

      // Ratings of 0 or below are hidden; otherwise one decimal and a star, using the default
      // locale's decimal mark.
      String ratingText = rating > 0.0f ? String.format(Locale.getDefault(), "%.1f \u2605", rating) : null;
      long downloads = ad.downloads;
      String statsText;
      if (downloads <= 0) {
         statsText = null;
      } else if (downloads < 1000) {
         statsText = downloads + "+";
      } else {
         // Downloads are scaled to tenths of the largest unit reached. Example: 1,234,567 picks
         // 1,000,000, scaled = 1234567/100000 = 12, giving "1.2M+"; 5,000 gives scaled 50 and
         // "5K+"; 250,000 gives scaled 2500, which is at least 1000, so the tenth is dropped and
         // "250K+" is shown.
         long thresh = downloads >= 1000000000 ? 1000000000 : (downloads >= 1000000 ? 1000000 : 1000);
         String suffix = thresh == 1000000000 ? "B" : (thresh == 1000000 ? "M" : "K");
         long scaled = downloads / (thresh / 10);
         String display = scaled < 1000 ? ((scaled % 10) != 0 ? (scaled / 10 + "." + (scaled % 10)) : String.valueOf(scaled / 10)) : String.valueOf(scaled / 10);
         statsText = display + suffix + "+";
      }
      // The formatted count is wrapped in the localized downloads string before being joined with
      // the rating.
      statsText = statsText == null ? null : activity.getString(R.string.house_downloads, statsText);
      String line = null;
      if (ratingText == null) {
         line = statsText;
      } else {
         line = statsText == null ? ratingText : StringConcat.concat(ratingText, " \u00b7 ", statsText);
      }
      if (line != null) {
         textCol.addView(HouseAdUi.textView(activity, line, 13, darkTheme ? 0xFFC5C5C5 : 0xFF757575, false, 1));
      }
      if (!TextUtils.isEmpty(ad.description)) {
         TextView tvDesc = HouseAdUi.textView(activity, ad.description, 14, darkTheme ? 0xFFC5C5C5 : 0xFF757575, false, 4);
         LinearLayout.LayoutParams descLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
         descLp.topMargin = HouseAdUi.dp(activity, 10);
         card.addView(tvDesc, descLp);
      }

      String ctaText = ad.ctaText;
      // A missing CTA text falls back to the localized install label.
      ctaText = ctaText == null ? activity.getString(R.string.house_install) : ctaText;
      TextView ctaView = HouseAdUi.textView(activity, ctaText, 16, darkTheme ? 0xFF000000 : 0xFFFFFFFF, true, 1);
      ctaView.setGravity(Gravity.CENTER);
      ctaView.setBackground(HouseAdUi.roundedBackground(darkTheme ? 0xFF4CC2FF : 0xFF0078D4, HouseAdUi.dp(activity, 24)));
      LinearLayout.LayoutParams ctaLp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, HouseAdUi.dp(activity, 48));
      ctaLp.topMargin = HouseAdUi.dp(activity, 16);
      card.addView(ctaView, ctaLp);
      ctaView.setOnClickListener(clickListener);

      DismissClickListener dismissClickListener = new DismissClickListener(dialog, (byte) 2);
      closeBtn.setOnClickListener(dismissClickListener);
      // Set before `show` so a dismissal of any kind after display reaches this listener.
      dialog.setOnDismissListener(new DismissCallback(dismissed, onDismiss));
      dialog.setContentView(root);
      try {
         dialog.show();
      } catch (Exception ignored) {
         return false;
      }
      return true;
   }

   /**
    * Increments the per-day count (restarting at 1 on a new local day), stamps
    * `last_interstitial`, and rewrites "recent" in one apply, so the three caps in `showHouseAd`
    * always read consistent values.
    */
   private static void recordImpression(SharedPreferences prefs) {
      String today = todayKey();
      int count = today.equals(prefs.getString("day", "")) ? prefs.getInt("count", 0) : 0;
      long now = System.currentTimeMillis();
      // Keep only stamps from the last 24 hours, then add the current one.
      StringBuilder recent = new StringBuilder();
      for (long stamp : loadRecentTimestamps(prefs)) {
         // Stamps from the future, for example after a clock change, are also dropped.
         if (now - stamp < 86400000L && stamp <= now) {
            recent.append(stamp);
            recent.append(',');
         }
      }
      prefs.edit()
              .putLong("last_interstitial", now)
              .putString("day", today)
              .putInt("count", count + 1)
              .putString("recent", recent.append(now).toString())
              .apply();
   }

   /**
    * Missing keys and JSON null both give null, and an empty string is folded into null as well.
    */
   public static String optNonEmptyString(JSONObject object, String name) {
      if (object.isNull(name)) {
         return null;
      }
      String value = object.optString(name, "");
      return value.isEmpty() ? null : value;
   }

   /**
    * Tries full ISO timestamps with offset, then the form with milliseconds, then a bare date at
    * UTC midnight; the first pattern that parses wins. Returns 0 when the field is absent or
    * matches none of them.
    */
   public static long parseDateMillis(JSONObject object, String name) {
      String raw = optNonEmptyString(object, name);
      if (raw == null) {
         return 0L;
      }

      String[] formats = {"yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd"};
      int i = 0;
      while (i < 3) {
         try {
            SimpleDateFormat format = new SimpleDateFormat(formats[i], Locale.ROOT);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date = format.parse(raw);
            if (date != null) {
               return date.getTime();
            }
         } catch (Exception ignored) {
         }
         i++;
      }
      return 0L;
   }

   /**
    * Local-time key in year-dayOfYear form, without padding; used only for the daily cap, never
    * for event keys.
    */
   public static String todayKey() {
      Calendar calendar = Calendar.getInstance();
      return calendar.get(Calendar.YEAR) + "-" + calendar.get(Calendar.DAY_OF_YEAR);
   }

   /**
    * UTC yyyy-MM-dd date shifted by whole days; -1 gives yesterday, matching the day segment of
    * event keys.
    */
   public static String dayKey(int offsetDays) {
      DateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
      format.setTimeZone(TimeZone.getTimeZone("UTC"));
      return format.format(new Date(offsetDays * 86400000L + System.currentTimeMillis()));
   }

   /**
    * Skips while an upload is in flight or before `nextSendAtMs`. Entries that are malformed,
    * non-positive or older than yesterday (UTC) are deleted and saved even when nothing is sent.
    * Up to 100 valid entries go into one batch, each count capped at 50; `sentCounts` maps each
    * batched key to the exact count handed to SendEventsTask. Entries past the first 100 remain
    * for a later call.
    */
   public static void sendPendingEvents(Context context) {
      long now = System.currentTimeMillis();
      if (sendingEvents || now < nextSendAtMs) {
         return;
      }
      final Context appContext = context.getApplicationContext();
      final SharedPreferences prefs = appContext.getSharedPreferences("house_ads", Context.MODE_PRIVATE);
      final JSONObject pending = loadEvents(prefs);
      final String today = dayKey(0);
      final String yesterday = dayKey(-1);
      JSONArray batch = new JSONArray();
      final JSONObject sentCounts = new JSONObject();
      ArrayList<String> staleKeys = new ArrayList<>();
      try {
         Iterator<String> keys = pending.keys();
         while (keys.hasNext()) {
            String key = keys.next();
            // Keys split on the bar must give exactly four parts: campaign, format, type, day.
            String[] parts = key.split("\\|");
            int count = pending.optInt(key, 0);
            if (parts.length != 4 || count <= 0 || !(parts[3].equals(today) || parts[3].equals(yesterday))) {
               staleKeys.add(key);
            } else if (batch.length() < 100) {
               int clamped = Math.min(50, count);
               batch.put(new JSONObject()
                       .put("campaign", parts[0])
                       .put("format", parts[1])
                       .put("type", parts[2])
                       .put("count", clamped)
                       .put("day", parts[3]));
               sentCounts.put(key, clamped);
            }
         }
         if (!staleKeys.isEmpty()) {
            for (String key : staleKeys) {
               pending.remove(key);
            }
            prefs.edit().putString("events", pending.toString()).apply();
         }
         if (batch.length() == 0) {
            return;
         }
         String body = new JSONObject().put("app", context.getPackageName()).put("events", batch).toString();
         // The in-flight flag and `events_sent_at` are set before queuing, so a `recordEvent`
         // arriving meanwhile neither starts a second upload nor passes the 5-minute check.
         sendingEvents = true;
         prefs.edit().putLong("events_sent_at", now).apply();
         executor.execute(new SendEventsTask(body, prefs, sentCounts, (byte) 6));
      } catch (Exception ignored) {
      }
   }
}
