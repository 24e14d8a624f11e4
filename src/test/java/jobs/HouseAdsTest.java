/*
 * The house-ads config is fetched with its ETag and revalidated (304 keeps the cached
 * file), a card shown through HomeActivity runs its callback once on close and then the caps hold,
 * and the impression is posted to the events path; a purchased ad removal is acknowledged and
 * stored, so no card shows.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.calroro.activities.HomeActivity;
import com.calroro.background.WallpaperDetailActivity;
import com.marwa.theme.win10.computer.theme.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.Mockito;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import stubs.BackendServer;
import unnamed.HouseAds;
import unnamed.HouseConfig;
import unnamed.PurchaseQueryListener;

@RunWith(RobolectricTestRunner.class)
public class HouseAdsTest {

    @Test
    public void configRevalidatesAndCardClosesOnceWithinCapsAndPostsTheImpression() throws Exception {
        BackendServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // The first fetch gets the config from the server and stores its ETag.
        HouseConfig fetched = HouseAds.fetchConfig(app);
        assertNotNull(HouseAds.prefs(app).getString("etag", null));
        File cache = new File(app.getFilesDir(), "house_ads.json");
        // A 304 answer keeps the file on disk, so a marked copy of it comes back unchanged.
        String marked = new String(Files.readAllBytes(cache.toPath()), StandardCharsets.UTF_8).replace("Sky Weather", "Cached Weather");
        // Writes the marked copy back over the cached config file.
        Files.write(cache.toPath(), marked.getBytes(StandardCharsets.UTF_8));
        // Clears the in-memory config so the second fetch cannot be answered from it.
        HouseAds.config = null;
        HouseConfig revalidated = HouseAds.fetchConfig(app);
        assertEquals("Cached Weather", revalidated.ads.get(0).title);
        assertEquals(fetched.ads.size(), revalidated.ads.size());

        // Gives the active network the internet capability, so code that checks that network's
        // capabilities sees the device online.
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), internet);
        HouseAds.config = revalidated;
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Cleared after setup, so whatever the activity's start did to the flag cannot stop the
        // card from showing.
        HomeActivity.adsRemoved = false;
        ArrayList<String> runs = new ArrayList<>();
        home.showInterstitialThen(() -> runs.add("after"));
        Dialog card = ShadowDialog.getLatestDialog();
        assertTrue(card.isShowing());
        // The callback is held back while the card is open.
        assertTrue(runs.isEmpty());
        ArrayList<View> close = new ArrayList<>();
        // The close control is found by its content description, the house_close string.
        card.getWindow().getDecorView().findViewsWithText(close, home.getString(R.string.house_close), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        close.get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(card.isShowing());
        // Closing runs the held callback exactly once.
        assertEquals(1, runs.size());

        // Within min_interval_sec no second card shows; the callback runs at once.
        home.showInterstitialThen(() -> runs.add("capped"));
        assertEquals(2, runs.size());
        // The latest dialog is still the first card, so no second dialog was created.
        assertTrue(card == ShadowDialog.getLatestDialog());

        // The impression is posted in the background, so this polls up to 100 times 20 ms apart
        // for the request to reach the server.
        for (int i = 0; i < 100 && BackendServer.received.stream().noneMatch(r -> r.startsWith("/promo-api/events")); i++) {
            Thread.sleep(20);
        }
        String upload = BackendServer.received.stream().filter(r -> r.startsWith("/promo-api/events")).findFirst().get();
        assertTrue(upload.contains("\"type\":\"impression\""));
    }

    @Test
    public void purchasedRemovalIsAcknowledgedStoredAndKeepsHouseAdsAway() throws Exception {
        BackendServer.start();
        Application app = RuntimeEnvironment.getApplication();
        HouseAds.config = HouseAds.fetchConfig(app);
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities internet = ShadowNetworkCapabilities.newInstance();
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), internet);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // A Mockito mock replaces the billing client so the acknowledge call can be checked
        // without a store connection.
        home.billingClient = Mockito.mock(BillingClient.class);
        // An unacknowledged remove_ads purchase with token t1 and an empty signature.
        Purchase bought = new Purchase("{\"productId\":\"remove_ads\",\"purchaseState\":0,\"purchaseToken\":\"t1\",\"acknowledged\":false}", "");
        // Hands the listener an OK result with that purchase directly, the way the billing
        // client's query would.
        new PurchaseQueryListener(home, (byte) 16).onQueryPurchasesResponse(
                BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(), Collections.singletonList(bought));
        assertTrue(HomeActivity.adsRemoved);
        // The purchase must be acknowledged with its own token.
        Mockito.verify(home.billingClient).acknowledgePurchase(Mockito.argThat(p -> "t1".equals(p.getPurchaseToken())), Mockito.any());
        // The removal is kept in the ads preferences, which is what outlasts a restart.
        assertTrue(app.getSharedPreferences("ads", 0).getBoolean("isAdRemoved", false));

        // After a restart only the stored flag is left: finishWithAd shows no card and finishes.
        HomeActivity.adsRemoved = false;
        WallpaperDetailActivity detail = Robolectric.buildActivity(WallpaperDetailActivity.class).setup().get();
        detail.finishWithAd();
        assertTrue(detail.isFinishing());
        // No dialog was shown at all, because the stored flag alone keeps the card away.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
