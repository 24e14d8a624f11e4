package unnamed;

import android.content.Context;

/**
 * Runs on the house-ads executor. Kind 1 is the first load: the cached config is published
 * first, then a fresh one is fetched. Kind 2 is a refresh queued by `refreshConfigIfStale`, which
 * clears the pending flag when done. Pending events are offered for upload afterwards.
 */
public class PrefetchTask implements Runnable {
    private final Context context;
    private final byte kind;

    public PrefetchTask(Context context, byte kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            if (kind == 1 && HouseAds.config == null) {
                HouseAds.config = HouseAds.loadCachedConfig(context);
            }
            HouseConfig fresh = HouseAds.fetchConfig(context);
            if (fresh != null) {
                HouseAds.config = fresh;
            }
        } catch (Exception ignored) {
        } finally {
            if (kind == 2) {
                HouseAds.fetching = false;
            }
        }
        HouseAds.sendPendingEvents(context);
    }
}
