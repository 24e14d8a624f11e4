/*
 * Runs on WallpapersActivity's executor for a fresh cached page: parses the cached body off the
 * main thread and posts the page to the activity's main handler to be shown.
 */
package unnamed;

import com.calroro.background.WallpapersActivity;
import com.calroro.entity.WallpapersResponse;

public class CacheReadTask implements Runnable {
    public final WallpapersActivity activity;
    public final String cachedResponse;
    public final boolean isLoadMore;

    public CacheReadTask(WallpapersActivity activity, String cachedResponse, boolean isLoadMore) {
        this.activity = activity;
        this.cachedResponse = cachedResponse;
        this.isLoadMore = isLoadMore;
    }

    @Override
    public void run() {
        WallpapersResponse page = null;
        try {
            page = (WallpapersResponse) new JsonParser().fromJson(WallpapersResponse.class, cachedResponse);
        } catch (Exception e) {
            e.printStackTrace();
        }
        final WallpapersResponse parsed = page;
        activity.mainHandler.post(() -> WallpaperResponseListener.showPage(activity, parsed, isLoadMore));
    }
}
