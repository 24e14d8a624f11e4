/*
 * Horizontal category row of WallpapersActivity: one label per category, the selected one on
 * the highlight background; a tap goes to the callback with its position.
 */
package unnamed;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calroro.background.WallpapersActivity;

import java.util.List;

public class CategoriesAdapter extends RecyclerView.Adapter<CategoriesAdapter.Holder> {
    public final WallpapersActivity activity;
    public final List<String> categories;
    public final WallpapersCallback callback;
    /**
     * Index of the highlighted label, starting at 0. This class only reads it, so code that
     * changes it must also notify the adapter for the rows to redraw.
     */
    public int selectedPosition = 0;

    public CategoriesAdapter(WallpapersActivity activity, List<String> categories, WallpapersCallback callback) {
        this.activity = activity;
        this.categories = categories;
        this.callback = callback;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView label = new TextView(parent.getContext());
        // Padding is in raw pixels, not dp, so it looks smaller on denser screens.
        label.setPadding(32, 16, 32, 16);
        return new Holder(label);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        TextView label = (TextView) holder.itemView;
        label.setText(categories.get(position));
        // Each bind sets both the selected and unselected colours, because a recycled view
        // otherwise keeps its previous row's look.
        boolean selected = position == selectedPosition;
        label.setSelected(selected);
        label.setBackgroundColor(selected ? Color.parseColor("#1E88E5") : Color.TRANSPARENT);
        label.setTextColor(selected ? Color.WHITE : Color.BLACK);
        // The position is read when the click happens rather than captured at bind, so it stays
        // correct after moves. It is NO_POSITION (-1) if the row was removed.
        label.setOnClickListener(v -> callback.onCategoryClick(holder.getBindingAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public Holder(TextView view) {
            super(view);
        }
    }
}
