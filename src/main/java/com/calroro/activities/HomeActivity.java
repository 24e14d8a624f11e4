/*
 * Home screen: checks with Play billing whether ads were removed, and offers two tabs, the
 * wallpapers screen and the personalize tab with the widget theme list.
 */
package com.calroro.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.calroro.background.WallpapersActivity;
import com.marwa.theme.win10.computer.theme.R;

import java.util.Collections;

import unnamed.BaseActivity;
import unnamed.HouseAds;
import unnamed.PurchaseActions;
import unnamed.PurchaseQueryListener;
import unnamed.TaggedDelegate;
import unnamed.WidgetThemeListFragment;

/**
 * Holds the billing client and the ads-removed flag. setAdsRemoved, showLoading and
 * queryProductDetails are public, so the callbacks that are handed this activity can reach them.
 */
public class HomeActivity extends BaseActivity implements PurchaseActions {

    /** The in-app product that removes ads, and the extra that opens this screen to buy it. */
    public static final String REMOVE_ADS_PRODUCT_ID = "remove_ads";
    /**
     * This holds the same text as REMOVE_ADS_PRODUCT_ID but has a different role: it is the key of
     * a boolean Intent extra, while the other is a Play product id.
     */
    public static final String EXTRA_REMOVE_ADS = "remove_ads";
    /**
     * Because it is static, one value is shared by every HomeActivity instance and lasts past any
     * one of them. It stays false until setAdsRemoved runs, and showInterstitialThen reads it.
     */
    public static boolean adsRemoved = false;
    /**
     * Assigned only in onCreate. setAdsRemoved and queryProductDetails dereference it, so they
     * must run after onCreate.
     */
    public BillingClient billingClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        // The wallpapers tab starts a separate activity, while the personalize tab swaps a
        // fragment into this screen.
        findViewById(R.id.tab_wallpapers).setOnClickListener(v -> startActivity(new Intent(this, WallpapersActivity.class)));
        findViewById(R.id.tab_personalize).setOnClickListener(v -> showPersonalize());
        // Calling equals on the literal means a missing "select_tab" extra (null) simply fails the
        // test instead of throwing.
        if ("personalize".equals(getIntent().getStringExtra("select_tab"))) {
            showPersonalize();
        }
        // Nothing in onCreate hides this again, so the indicator stays until something calls
        // showLoading(false).
        showLoading(true);
        // The library may deliver a null purchases list, and it is replaced with an empty one
        // before it reaches the listener. The library requires pending purchases to be enabled
        // before build.
        billingClient = BillingClient.newBuilder(this)
                .setListener((result, purchases) -> new PurchaseQueryListener(this, (byte) 16)
                        .onQueryPurchasesResponse(result, purchases == null ? Collections.emptyList() : purchases))
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .build();
        // The connection is asynchronous, so its outcome arrives later through the delegate rather
        // than here.
        billingClient.startConnection(new TaggedDelegate(this, (byte) 0));
    }

    private void showPersonalize() {
        // replace drops any fragment already in home_container, so repeated taps never stack
        // copies. commitNow applies the change before the method returns.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.home_container, new WidgetThemeListFragment())
                .commitNow();
    }

    /**
     * The flag is persisted as "isAdRemoved" in the private "ads" preferences, and apply writes it
     * in the background. The toast appears only when ads are not removed, the screen was opened to
     * buy, and billing is not ready. runOnUiThread lets this run from a billing callback thread.
     */
    public void setAdsRemoved(boolean removed) {
        adsRemoved = removed;
        getSharedPreferences("ads", MODE_PRIVATE).edit().putBoolean("isAdRemoved", removed).apply();
        if (!removed && getIntent().getBooleanExtra(EXTRA_REMOVE_ADS, false) && !billingClient.isReady()) {
            runOnUiThread(() -> Toast.makeText(this, R.string.remove_ads_unavailable, Toast.LENGTH_LONG).show());
        }
    }

    /**
     * GONE also gives back the indicator's layout space, unlike INVISIBLE.
     */
    public void showLoading(boolean show) {
        findViewById(R.id.home_loading).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * When opened to remove ads, fetches the remove-ads product and launches its billing flow; the
     * purchases listener then sets adsRemoved.
     */
    public void queryProductDetails() {
        // This method does nothing unless the screen was opened with EXTRA_REMOVE_ADS set to true.
        if (!getIntent().getBooleanExtra(EXTRA_REMOVE_ADS, false)) {
            return;
        }
        QueryProductDetailsParams.Product product = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(REMOVE_ADS_PRODUCT_ID).setProductType(BillingClient.ProductType.INAPP).build();
        billingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder()
                .setProductList(Collections.singletonList(product)).build(), (result, details) -> {
            // If the response is OK but the details list is empty, no product came back, and no
            // purchase screen opens.
            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && !details.isEmpty()) {
                // Only one product was asked for, so the first details entry is the remove-ads
                // product.
                billingClient.launchBillingFlow(this, BillingFlowParams.newBuilder().setProductDetailsParamsList(
                        Collections.singletonList(BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(details.get(0)).build())).build());
            }
        });
    }

    /**
     * showAd returning true means a house ad took over and was handed `after`, so it is not run
     * here. Otherwise, or when ads are removed, `after` runs at once.
     */
    public void showInterstitialThen(Runnable after) {
        if (adsRemoved || !HouseAds.showHouseAd(this, after)) {
            after.run();
        }
    }
}
