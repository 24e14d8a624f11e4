/*
 * Full-screen ad callback of WallpaperDetailActivity (kind 1): the screen closes once the
 * interstitial is dismissed or fails to show.
 */
package unnamed;

import android.app.Activity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class FullScreenCallback extends FullScreenContentCallback {
    public final Activity activity;
    public final byte kind;

    public FullScreenCallback(Activity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        activity.finish();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError error) {
        activity.finish();
    }
}
