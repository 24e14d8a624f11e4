/*
 * Grid adapter of WallpapersActivity: one square image per wallpaper, its thumbnail (or image)
 * loaded with Glide; a tap goes to itemClickListener.
 */
package unnamed;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calroro.background.WallpapersActivity;
import com.calroro.entity.WallpaperItem;

import java.util.List;

public class WallpapersAdapter extends RecyclerView.Adapter<WallpapersAdapter.Holder> {
    public final WallpapersActivity activity;
    /**
     * The constructor keeps the caller's list rather than a copy, so changes made elsewhere show
     * up only after a notify call.
     */
    public final List<WallpaperItem> items;
    /**
     * Set after construction; while it is null, taps do nothing.
     */
    public WallpapersCallback itemClickListener;

    public WallpapersAdapter(WallpapersActivity activity, List<WallpaperItem> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView image = new ImageView(parent.getContext());
        // The cell height is the screen width divided by the column count: 1080 px and 3 columns
        // give 360 px cells.
        int side = parent.getResources().getDisplayMetrics().widthPixels
                / parent.getResources().getInteger(com.marwa.theme.win10.computer.theme.R.integer.no_of_columns);
        image.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, side));
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new Holder(image);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        WallpaperItem item = items.get(position);
        ImageView image = (ImageView) holder.itemView;
        image.setContentDescription(item.title);
        // The thumbnail is preferred, and the full image is loaded only when there is no
        // thumbnail.
        Glide.with(activity).load(item.thumbnailUrl != null ? item.thumbnailUrl : item.imageUrl).into(image);
        // The listener is set again on every bind, so a recycled view reports the item it now
        // shows.
        image.setOnClickListener(v -> {
            if (itemClickListener != null) itemClickListener.onItemClick(item);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(ImageView view) {
            super(view);
        }
    }
}
