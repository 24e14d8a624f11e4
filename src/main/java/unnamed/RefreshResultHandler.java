/*
 * Receives the outcome of a refresh load: a loaded ad replaces the provider's current one; a
 * failure is logged. afterSuccess tells whether the refresh followed a success or a failure.
 */
package unnamed;

import android.util.Log;

public final class RefreshResultHandler {
    public final AdProvider provider;
    public final boolean afterSuccess;

    public RefreshResultHandler(AdProvider provider, boolean afterSuccess) {
        this.provider = provider;
        this.afterSuccess = afterSuccess;
    }

    public void onSuccess(Object ad) {
        provider.currentAd = ad;
    }

    public void onFailure(Throwable error) {
        Log.w("AdRefresh", "refresh after " + (afterSuccess ? "success" : "failure") + " failed", error);
    }
}
