/*
 * Receives the owned in-app purchases: ads count as removed only when a purchase is in the
 * PURCHASED state, which is acknowledged if it is not yet. Built with WallpaperDetailActivity (type 19) it instead applies the still
 * wallpaper picked in the "Set Wallpaper To" dialog.
 */
package unnamed;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.widget.Toast;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.calroro.activities.HomeActivity;
import com.calroro.background.WallpaperDetailActivity;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

public final class PurchaseQueryListener implements PurchasesResponseListener {

    public final HomeActivity activity;
    public final byte type;

    public PurchaseQueryListener(HomeActivity activity, byte type) {
        this.activity = activity;
        this.type = type;
    }

    /**
     * Type 19: the "Set Wallpaper To" choice of WallpaperDetailActivity, see applyWallpaper.
     */
    public WallpaperDetailActivity detailActivity;

    public PurchaseQueryListener(WallpaperDetailActivity detailActivity, byte type) {
        this((HomeActivity) null, type);
        this.detailActivity = detailActivity;
    }

    /**
     * Sets the still image as the wallpaper of the home screen (0), the lock screen (1) or both
     * (2), off the main thread; "fixed" crops it to the screen's shape. Then, as for the live
     * types, the download is reported and the screen closes with the applied result.
     */
    public void applyWallpaper(int which) {
        WallpaperDetailActivity a = detailActivity;
        int[] flags = {WallpaperManager.FLAG_SYSTEM, WallpaperManager.FLAG_LOCK, WallpaperManager.FLAG_SYSTEM | WallpaperManager.FLAG_LOCK};
        new Thread(() -> {
            boolean applied = false;
            try (InputStream in = new URL(a.imageUrl).openStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                Rect crop = null;
                if (!a.scrollableSelected) {
                    int width = Math.min(bitmap.getWidth(), bitmap.getHeight() * a.screenWidth / a.screenHeight);
                    int left = (bitmap.getWidth() - width) / 2;
                    crop = new Rect(left, 0, left + width, bitmap.getHeight());
                }
                WallpaperManager.getInstance(a).setBitmap(bitmap, crop, true, flags[which]);
                applied = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            boolean done = applied;
            a.runOnUiThread(() -> {
                if (!done) {
                    Toast.makeText(a, "Could not set the wallpaper", Toast.LENGTH_SHORT).show();
                    return;
                }
                Toast.makeText(a, "Wallpaper Applied", Toast.LENGTH_SHORT).show();
                a.requestDownloadLink();
                WallpaperDetailActivity.wallpaperUpdated = true;
                Intent intent = new Intent();
                intent.putExtra("isWallpaperApplied", true);
                a.setResult(Activity.RESULT_OK, intent);
                a.finishWithAd();
            });
        }).start();
    }

    @Override
    public void onQueryPurchasesResponse(BillingResult result, List<Purchase> purchases) {
        boolean removed = false;
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            for (Purchase p : purchases) {
                removed |= p.getPurchaseState() == Purchase.PurchaseState.PURCHASED;
                if (p.getPurchaseState() == Purchase.PurchaseState.PURCHASED && !p.isAcknowledged()) {
                    activity.billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(p.getPurchaseToken()).build(), ack -> { });
                }
            }
        }
        activity.setAdsRemoved(removed);
    }
}
