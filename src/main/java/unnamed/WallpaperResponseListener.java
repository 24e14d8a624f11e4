/*
 * Receives one page of wallpapers from the network for WallpapersActivity: the body is cached
 * under the page's key and then shown. showPage is shared with CacheReadTask: it ends the load,
 * appends the page (a fresh load replaces the list), advances the offset, marks the end when the
 * server says there is no more, and shows tv_empty while the list is empty.
 */
package unnamed;

import android.view.View;

import com.android.volley.Response;
import com.calroro.background.WallpapersActivity;
import com.calroro.entity.WallpapersResponse;
import com.marwa.theme.win10.computer.theme.R;

public class WallpaperResponseListener implements Response.Listener<String> {
    public final WallpapersActivity activity;
    public final String cacheKey;
    public final boolean isLoadMore;

    public WallpaperResponseListener(WallpapersActivity activity, String cacheKey, boolean isLoadMore) {
        this.activity = activity;
        this.cacheKey = cacheKey;
        this.isLoadMore = isLoadMore;
    }

    @Override
    public void onResponse(String response) {
        WallpapersResponse page = null;
        try {
            page = (WallpapersResponse) new JsonParser().fromJson(WallpapersResponse.class, response);
            activity.cacheResponse(cacheKey, response);
        } catch (Exception e) {
            e.printStackTrace();
        }
        showPage(activity, page, isLoadMore);
    }

    public static void showPage(WallpapersActivity activity, WallpapersResponse page, boolean isLoadMore) {
        activity.loading = false;
        if (!isLoadMore) activity.wallpapers.clear();
        if (page != null && page.success && page.data != null) {
            activity.wallpapers.addAll(page.data);
            activity.offset += page.data.size();
            activity.loaded = page.data.isEmpty() || (page.pagination != null && !page.pagination.hasMore);
        } else {
            activity.loaded = true;
        }
        activity.wallpapersAdapter.notifyDataSetChanged();
        showState(activity);
    }

    /**
     * Hides the progress bar and shows either the grid or, with nothing loaded, tv_empty.
     */
    public static void showState(WallpapersActivity activity) {
        if (activity.progressBar != null) activity.progressBar.setVisibility(View.GONE);
        boolean empty = activity.wallpapers.isEmpty();
        activity.wallpapersRecyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
        activity.findViewById(R.id.tv_empty).setVisibility(empty ? View.VISIBLE : View.GONE);
    }
}
