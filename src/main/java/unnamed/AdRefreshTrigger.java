/*
 * Reloads ads after each load success or failure, as long as a remote flag allows it and a shared
 * counter is below a flag-set limit. The counter and the flag reads are guarded by one class-wide
 * lock shared by all instances.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.ads.internal.util.zzg;
import com.google.android.gms.ads.internal.util.zzj;

public final class AdRefreshTrigger implements FailureListener, SuccessListener {
    public final AdProvider provider;
    public final zzg requestHelper;
    public static final Object LOCK = new Object();
    public static int pendingCount = 0;

    public AdRefreshTrigger(AdProvider adProvider, zzj helper) {
        this.provider = adProvider;
        this.requestHelper = helper;
    }

    @Override // unnamed.FailureListener
    public final void onFailure(zze error) {
        refreshIfNeeded(false);
    }

    /**
     * Nothing happens when refresh is disabled or the helper's zzx() is true. The count and limit
     * are read under the lock, and at or above the limit the method returns; otherwise the shared
     * count is incremented under the same lock. It then loads with an empty Bundle and attaches a
     * handler that receives afterSuccess.
     */
    public final void refreshIfNeeded(boolean afterSuccess) {
        int limit;
        int count;
        FlagKey enabledFlag = AdFlags.REFRESH_ENABLED;
        if (((Boolean) zzba.zzc().getValue(enabledFlag)).booleanValue() && !this.requestHelper.zzx()) {
            synchronized (LOCK) {
                count = pendingCount;
                FlagKey limitFlag = AdFlags.REFRESH_LIMIT;
                limit = ((Integer) zzba.zzc().getValue(limitFlag)).intValue();
                if (count >= limit) {
                    return;
                }
                pendingCount++;
            }
            AdProvider adProvider = this.provider;
            Bundle bundle = new Bundle();
            PendingResult result = adProvider.loader.load(bundle);
            RefreshResultHandler handler = new RefreshResultHandler(adProvider, afterSuccess);
            CallbackExecutor executor = AdExecutors.CALLBACK_EXECUTOR;
            result.addListener(new FutureCallbackRunner(result, handler, (byte) 0), executor);
            return;
        }
    }

    @Override // unnamed.SuccessListener
    public final void onSuccess() {
        // Success triggers the same check with true, while onFailure passes false, and the handler
        // receives that value.
        refreshIfNeeded(true);
    }
}
