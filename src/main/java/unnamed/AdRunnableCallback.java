package unnamed;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

/**
 * Reports a skipped AdMob load to its callback as a no-fill, so the caller falls back to the
 * house ad while the house config's interstitial window is open.
 */
public class AdRunnableCallback implements Runnable {
    private final InterstitialAdLoadCallback callback;

    public AdRunnableCallback(InterstitialAdLoadCallback callback, byte kind) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "House ads window.", "unnamed.HouseAds"));
    }
}
