/*
 * Home screen: checks with Play billing whether ads were removed, and offers two tabs, the
 * wallpapers screen and the personalize tab with the widget theme list.
 */
package com.calroro.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PendingPurchasesParams;
import com.calroro.background.WallpapersActivity;
import com.marwa.theme.win10.computer.theme.R;

import unnamed.BaseActivity;
import unnamed.HouseAds;
import unnamed.PurchaseActions;
import unnamed.TaggedDelegate;
import unnamed.WidgetThemeListFragment;

public class HomeActivity extends BaseActivity implements PurchaseActions {

    public static boolean adsRemoved = false;
    public BillingClient billingClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        findViewById(R.id.tab_wallpapers).setOnClickListener(v -> startActivity(new Intent(this, WallpapersActivity.class)));
        findViewById(R.id.tab_personalize).setOnClickListener(v -> showPersonalize());
        if ("personalize".equals(getIntent().getStringExtra("select_tab"))) {
            showPersonalize();
        }
        showLoading(true);
        billingClient = BillingClient.newBuilder(this)
                .setListener((result, purchases) -> { })
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .build();
        billingClient.startConnection(new TaggedDelegate(this, (byte) 0));
    }

    private void showPersonalize() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.home_container, new WidgetThemeListFragment())
                .commitNow();
    }

    public void setAdsRemoved(boolean removed) {
        adsRemoved = removed;
    }

    public void showLoading(boolean show) {
        findViewById(R.id.home_loading).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Nothing is for sale on this screen beyond the ad removal the purchase query checks.
     */
    public void queryProductDetails() {
    }

    public void showInterstitialThen(Runnable after) {
        if (adsRemoved || !HouseAds.showHouseAd(this, after)) {
            after.run();
        }
    }
}
