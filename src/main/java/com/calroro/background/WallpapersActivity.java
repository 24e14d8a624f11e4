/*
 * Shows a grid of stock wallpapers loaded page by page from a backend, with a horizontal row of
 * categories above it. onCreate sets up the window, views and listeners, and shows any categories
 * already saved in preferences. It then queues a fresh categories request and loads the first
 * page. loadWallpapers builds the page URL from offset and category. A response cached under that
 * URL for less than five minutes is handed to a single-thread executor instead of the network;
 * otherwise it queues a Volley request. Every request carries one tag, so onDestroy can cancel
 * them all, stop the executor, clear handler messages and drop the interstitial.
 */
package com.calroro.background;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.activity.EdgeToEdge;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.view.SoftwareKeyboardControllerCompat;
import androidx.core.view.WindowInsetsControllerCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.calroro.activities.HomeActivity;
import com.calroro.entity.CategoriesResponse;
import com.calroro.entity.WallpaperItem;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.marwa.theme.win10.computer.theme.R;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.BaseActivity;
import unnamed.CacheReadTask;
import unnamed.CategoriesAdapter;
import unnamed.WallpaperRequestCallbacks;
import unnamed.InterstitialLoadCallback;
import unnamed.HouseAds;
import unnamed.JsonParser;
import unnamed.NavigationClickListener;
import unnamed.PaginationScrollListener;
import unnamed.StringJoiner;
import unnamed.WallpaperResponseListener;
import unnamed.WallpapersAdapter;
import unnamed.WallpapersCallback;

public class WallpapersActivity extends BaseActivity {

    /**
     * Set on every request queued here, so a single cancelAll in onDestroy reaches both the
     * categories and the wallpaper requests.
     */
    private static final String REQUEST_TAG = "WallpapersActivityRequest";
    /**
     * Used as list index 0 in updateCategories, where "All" is checked for and inserted.
     */
    public static final int ALL_CATEGORY_INDEX = 0;

    /**
     * Handed to the adapter at creation; being final, the list reference itself never changes.
     */
    public final ArrayList<WallpaperItem> wallpapers = new ArrayList<>();

    public RecyclerView wallpapersRecyclerView;
    public RecyclerView categoriesRecyclerView;

    public ArrayList<String> categories = new ArrayList<>();
    public WallpapersAdapter wallpapersAdapter;
    public CategoriesAdapter categoriesAdapter;

    public ProgressBar progressBar;
    public WallpapersActivity activity;

    /**
     * Start index of the page to fetch; it goes into both the request URL and the cache key, so
     * each page is cached separately.
     */
    public int offset = 0;
    /**
     * Set when a load starts; while true, further loadWallpapers calls return at once without a
     * request.
     */
    public boolean loading = false;
    public boolean loaded = false;

    /**
     * Overridden by an intent extra "category", and rewritten by updateCategories to the list's
     * own spelling when a case-insensitive match is found.
     */
    public String selectedCategory = "computer";

    public RequestQueue requestQueue;
    public ExecutorService executor;
    /**
     * Bound to the main looper; onDestroy removes everything still pending on it.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ActivityResultLauncher<android.content.Intent> resultLauncher;

    /**
     * Example: offset 20 and category "nature" give "cache_" plus the URL's hashCode plus
     * "_nature_offset_20"; the hash may be negative, which still yields a usable key.
     */
    public static String buildCacheKey(int offset, String apiUrl, String category) {
        return "cache_" + apiUrl.hashCode() + "_" + category + "_offset_" + offset;
    }

    /**
     * Stores the body next to a companion "_timestamp" entry that getCachedResponse uses for its
     * age check; apply writes asynchronously, and failures are only printed, so caching never
     * stops a load.
     */
    public final void cacheResponse(String cacheKey, String responseString) {
        try {
            SharedPreferences prefs = getSharedPreferences("store_api_cache", MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(cacheKey, responseString);
            editor.putLong(cacheKey + "_timestamp", System.currentTimeMillis());
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final String getCachedResponse(String cacheKey) {
        try {
            SharedPreferences prefs = getSharedPreferences("store_api_cache", MODE_PRIVATE);
            // A missing timestamp reads as 0 and is treated as no cache.
            long cacheTimestamp = prefs.getLong(cacheKey + "_timestamp", 0);
            long cacheMaxAge = 5 * 60 * 1000; // 5 minutes
            // Fresh only while under 300000 ms: stored at time t, it is returned up to t+299999
            // and null from t+300000; stale entries are ignored, not removed.
            if (cacheTimestamp > 0 && System.currentTimeMillis() - cacheTimestamp < cacheMaxAge) {
                return prefs.getString(cacheKey, null);
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Edge-to-edge is enabled before setContentView so the layout is inflated under the new
        // window settings.
        EdgeToEdge.enable(this);
        setContentView(R.layout.wallpapers_fragment_layout);
        // Kept as a field so callbacks can reach the activity; updateCategories passes it to
        // CategoriesAdapter.
        this.activity = this;
        // One worker thread, so cached responses are processed one at a time in submission order.
        executor = Executors.newSingleThreadExecutor();

        Window window = getWindow();
        View decorView = window.getDecorView();
        SoftwareKeyboardControllerCompat keyboardController = new SoftwareKeyboardControllerCompat(decorView);
        // Thresholds are tested from the highest down and the first match wins, so API 33 gets the
        // 30 variant and API 29 the 26 variant.
        // Pick the insets controller matching the running API level (WindowInsetsControllerCompat
        // picks its 35, 30, 26 or legacy implementation from the SDK level)
        new WindowInsetsControllerCompat(window, decorView)
                .setAppearanceLightStatusBars(true);

        ImageView ivBack = findViewById(R.id.iv_back_btn);
        ivBack.setOnClickListener(new NavigationClickListener(this, (byte) 0));

        wallpapersRecyclerView = findViewById(R.id.rv_wallpapers);
        categoriesRecyclerView = findViewById(R.id.rv_categories);
        progressBar = findViewById(R.id.pbLoader);

        // Column count comes from resources, so it can differ per screen configuration.
        int spanCount = getResources().getInteger(R.integer.no_of_columns);
        LinearLayoutManager layoutManager = new GridLayoutManager(this, spanCount);
        wallpapersRecyclerView.setLayoutManager(layoutManager);
        wallpapersRecyclerView.setHasFixedSize(true);
        // Keeps three rows' worth of item views off-screen, e.g. 3 columns give 9 cached views.
        wallpapersRecyclerView.setItemViewCacheSize(spanCount * 3);
        layoutManager.setInitialPrefetchItemCount(spanCount);

        wallpapersAdapter = new WallpapersAdapter(this, wallpapers);
        wallpapersRecyclerView.setAdapter(wallpapersAdapter);

        if (getIntent().hasExtra("category")) {
            selectedCategory = getIntent().getStringExtra("category");
        }

        // Registered during onCreate because activity result launchers must be registered before
        // the activity is started.
        resultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new WallpapersCallback(this));
        wallpapersAdapter.itemClickListener = new WallpapersCallback(this);

        wallpapersRecyclerView.addOnScrollListener(new PaginationScrollListener(this, layoutManager, (byte) 1));

        findViewById(R.id.btn_more_apps).setOnClickListener(new NavigationClickListener(this, (byte) 1));

        // The interstitial is requested only when HomeActivity.adsRemoved is false.
        if (!HomeActivity.adsRemoved) {
            HouseAds.loadInterstitial(this, getString(R.string.ads_interstitial), new AdRequest.Builder().build(),
                    new InterstitialLoadCallback(this, (byte) 2)
            );
        }

        // Categories saved earlier are shown straight away, before the network reply; a parse
        // failure is printed and ignored, and only a successful response with data is used.
        SharedPreferences prefs = getSharedPreferences("categories_prefs", MODE_PRIVATE);
        String jsonResponse = prefs.getString("stock_categories_data", null);
        if (jsonResponse != null) {
            try {
                JsonParser gson = new JsonParser();
                CategoriesResponse response = (CategoriesResponse) gson.fromJson(CategoriesResponse.class, jsonResponse);
                if (response != null && response.success && response.data != null) {
                    updateCategories(response.data.stockWallpapers);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The queue is fetched lazily because onDestroy sets it back to null.
        if (requestQueue == null) {
            requestQueue = LauncherApp.queueFor(this);
        }
        Request<String> strReq = new StringRequest(
                Request.Method.GET,
                AppConst.backendUrl("https://api.app-backend.example/categories-api?section=stock_wallpapers"),
                new WallpapersCallback(this),
                new WallpaperRequestCallbacks((byte) 12)
        );
        strReq.setTag(REQUEST_TAG);
        requestQueue.add(strReq);

        // isLoadMore is false here, so the progress bar shows and the grid stays hidden for the
        // first page.
        loadWallpapers(selectedCategory, false);
    }

    public final void loadWallpapers(String category, boolean isLoadMore) {
        // Guard against overlapping loads: a second call made while one is in flight does nothing.
        if (loading) return;
        loading = true;
        String baseUrl = "https://api.app-backend.example/stock-wallpapers-api?limit=20&offset=";
        String apiUrl = StringJoiner.withOffset(offset, baseUrl);
        // "All" in any letter case means no category filter. URLEncoder turns "dark night" into
        // "dark+night"; if encoding throws, the raw name is used.
        if (!category.equalsIgnoreCase("All")) {
            String encodedCategory;
            try {
                encodedCategory = URLEncoder.encode(category, "UTF-8");
            } catch (Exception e) {
                encodedCategory = category;
            }
            apiUrl += "&category=" + encodedCategory;
        }


        // Only a fresh load hides the grid behind the progress bar; a load-more keeps the existing
        // items visible.
        if (!isLoadMore) {
            if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
            if (wallpapersRecyclerView != null) wallpapersRecyclerView.setVisibility(View.GONE);
        }

        String cacheKey = buildCacheKey(offset, apiUrl, category);
        String cachedResponse = getCachedResponse(cacheKey);
        // A fresh cache hit skips the network completely and is processed on the executor, off the
        // main thread; nothing is submitted once the executor is shut down or null.
        if (cachedResponse != null) {
            if (executor != null && !executor.isShutdown()) {
                executor.execute(new CacheReadTask(this, cachedResponse, isLoadMore));
            }
            return;
        }

        if (requestQueue == null) {
            requestQueue = LauncherApp.queueFor(this);
        }
        // The listener receives the same cache key and load-more flag used for the lookup above.
        Request<String> strReq = new StringRequest(
                Request.Method.GET,
                AppConst.backendUrl(apiUrl),
                new WallpaperResponseListener(this, cacheKey, isLoadMore),
                new WallpapersCallback(this)
        );
        strReq.setTag(REQUEST_TAG);
        requestQueue.add(strReq);
    }


    /**
     * Ignores null or empty input. It works on a copy that always starts with "All", and it
     * rebuilds the adapter only when that copy differs from the current list.
     */
    public final void updateCategories(List<String> newCategories) {
        if (newCategories == null || newCategories.isEmpty()) return;
        ArrayList<String> updatedCategories = new ArrayList<>(newCategories);

        String allLabel = "All";
        // Example: ["nature", "cars"] becomes ["All", "nature", "cars"], while ["all", "cars"] is
        // left as is because the check ignores case.
        if (!updatedCategories.get(ALL_CATEGORY_INDEX).equalsIgnoreCase(allLabel)) {
            updatedCategories.add(ALL_CATEGORY_INDEX, allLabel);
        }
        // ArrayList.equals compares elements in order, so the same list from preferences and then
        // from the network does not rebuild the row twice.
        if(categories == null || !categories.equals(updatedCategories)) {
            categories = updatedCategories;

            if (categoriesRecyclerView != null) {
                if (!updatedCategories.isEmpty()) {
                    categoriesAdapter = new CategoriesAdapter(activity, categories, new WallpapersCallback(this));

                    int preSelectedIndex = -1;
                    // Case-insensitive, first match wins; "computer" matching "Computer" makes
                    // selectedCategory become "Computer".
                    for (int i = 0; i < categories.size(); i++) {
                        if (categories.get(i).equalsIgnoreCase(selectedCategory)) {
                            preSelectedIndex = i;
                            selectedCategory = categories.get(i);
                            break;
                        }
                    }

                    categoriesRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
                    categoriesRecyclerView.setAdapter(categoriesAdapter);
                    categoriesRecyclerView.setVisibility(View.VISIBLE);
                    // Both the old and the new position are notified so the previous highlight is
                    // cleared and the new one drawn.
                    if (preSelectedIndex != -1) {
                        int previousPosition = categoriesAdapter.selectedPosition;
                        categoriesAdapter.selectedPosition = preSelectedIndex;
                        categoriesAdapter.notifyItemChanged(previousPosition);
                        categoriesAdapter.notifyItemChanged(categoriesAdapter.selectedPosition);
                        categoriesRecyclerView.scrollToPosition(preSelectedIndex);
                    }
                } else {
                    categoriesRecyclerView.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public final void onDestroy() {
        // A null token removes every pending callback and message, whatever it was posted with.
        mainHandler.removeCallbacksAndMessages(null);
        if (requestQueue != null) {
            // The queue is nulled after cancelling so a later load obtains one again instead of
            // reusing this one.
            requestQueue.cancelAll(REQUEST_TAG);
            requestQueue = null;
        }
        if (executor != null) {
            // shutdownNow interrupts a running cache task and drops queued ones; loadWallpapers
            // checks for null and shutdown before submitting.
            executor.shutdownNow();
            executor = null;
        }
        if (interstitialAd != null) {
            // The full-screen callback is detached before the reference is dropped.
            interstitialAd.setFullScreenContentCallback(null);
            interstitialAd = null;
        }
        super.onDestroy();
    }

    public InterstitialAd interstitialAd;


    @Override
    public final boolean onSupportNavigateUp() {
        // Up navigation is routed through the back-pressed dispatcher and always reports itself as
        // handled.
        getOnBackPressedDispatcher().onBackPressed();
        return true;
    }

}
