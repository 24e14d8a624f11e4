/*
 * Interstitial load callback: kind 1 keeps the loaded ad in WallpaperDetailActivity (shown by
 * finishWithAd), kind 2 in WallpapersActivity; a failed load leaves no ad.
 */
package unnamed;

import com.calroro.background.WallpaperDetailActivity;
import com.calroro.background.WallpapersActivity;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final BaseActivity activity;
    public final byte kind;

    public InterstitialLoadCallback(BaseActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onAdLoaded(InterstitialAd ad) {
        setAd(ad);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError error) {
        setAd(null);
    }

    private void setAd(InterstitialAd ad) {
        if (kind == 1) {
            ((WallpaperDetailActivity) activity).interstitialAd = ad;
        } else {
            ((WallpapersActivity) activity).interstitialAd = ad;
        }
    }
}
