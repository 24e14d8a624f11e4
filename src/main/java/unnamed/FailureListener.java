/*
 * Told when an ad load fails.
 */
package unnamed;

import com.google.android.gms.ads.internal.client.zze;

public interface FailureListener {
    void onFailure(zze error);
}
