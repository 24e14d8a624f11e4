/*
 * Scroll listener of the wallpaper grid: scrolling down to within one page of the last item
 * loads the next page of the selected category, unless a load is running or the last page is in.
 */
package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calroro.background.WallpapersActivity;

public class PaginationScrollListener extends RecyclerView.OnScrollListener {
    public final WallpapersActivity activity;
    public final LinearLayoutManager layoutManager;
    public final byte kind;

    public PaginationScrollListener(WallpapersActivity activity, LinearLayoutManager layoutManager, byte kind) {
        this.activity = activity;
        this.layoutManager = layoutManager;
        this.kind = kind;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (dy <= 0 || activity.loading || activity.loaded) return;
        int lastVisible = layoutManager.findLastVisibleItemPosition();
        if (lastVisible + 20 >= layoutManager.getItemCount()) {
            activity.loadWallpapers(activity.selectedCategory, true);
        }
    }
}
