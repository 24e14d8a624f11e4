/*
 * Adapter of the widget theme list. Mode 1 is the grid of catalog themes, each a preview with its
 * name, opened on tap. Mode 0 is the open theme: its preview first, then one row per widget with
 * an "Add widget" button.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calroro.personalize.widgets.ThemePreviewView;

/**
 * mode 1 lists catalog themes from fragment.widgets; mode 0 shows fragment.loadedThemes.
 */
public final class WidgetThemeAdapter extends RecyclerView.Adapter<WidgetThemeAdapter.Holder> {
    public final WidgetThemeListFragment fragment;
    public final byte mode;

    public WidgetThemeAdapter(WidgetThemeListFragment fragment, byte mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    /**
     * preview is null for row view type 1 and add is null for view type 0.
     */
    public static final class Holder extends RecyclerView.ViewHolder {
        public final ThemePreviewView preview;
        public final TextView title;
        public final Button add;

        Holder(LinearLayout root, ThemePreviewView preview, TextView title, Button add) {
            super(root);
            this.preview = preview;
            this.title = title;
            this.add = add;
        }
    }

    @Override
    public int getItemCount() {
        // Mode 0 has one preview row plus one row per widget, so a theme with 3 widgets gives 4
        // rows, and 0 before a theme is loaded.
        if (mode == 1) return fragment.widgets.size();
        WidgetThemeGroup group = fragment.loadedThemes;
        return group == null ? 0 : 1 + group.getWidgets().size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is a preview card (every mode-1 row and row 0 of mode 0); type 1 is a widget row
        // with a button.
        return mode == 1 || position == 0 ? 0 : 1;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LinearLayout root = new LinearLayout(context);
        // Cards stack the preview above the title; rows put the title beside the button.
        root.setOrientation(viewType == 0 ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        root.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int pad = Math.round(8 * context.getResources().getDisplayMetrics().density);
        root.setPadding(pad, pad, pad, pad);
        ThemePreviewView preview = null;
        if (viewType == 0) {
            preview = new ThemePreviewView(context);
            preview.setId(com.marwa.theme.win10.computer.theme.R.id.v_theme_preview);
            root.addView(preview, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        TextView title = new TextView(context);
        // Zero width with weight 1 lets the title take the width left beside the button in
        // horizontal rows.
        root.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        Button add = null;
        if (viewType == 1) {
            add = new Button(context);
            add.setText("Add widget");
            root.addView(add);
        } else {
            // In a vertical card the weighted zero width does not apply, so the title is given the
            // full width under the preview.
            title.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return new Holder(root, preview, title, add);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        if (mode == 1) {
            Theme theme = (Theme) fragment.widgets.get(position);
            holder.preview.setTheme(theme, 4f, 12f);
            holder.title.setText(theme.name + " · " + theme.widgetCount + " widgets");
            // Tapping a grid card passes the theme id to ViewClickListener with role 9.
            holder.itemView.setOnClickListener(new ViewClickListener(fragment, theme.id, (byte) 9));
        } else if (position == 0) {
            // Row 0 of mode 0 is the open theme's own preview, drawn larger than in the grid.
            Theme theme = fragment.loadedThemes.theme;
            holder.preview.setTheme(theme, 6f, 16f);
            holder.title.setText(theme.name);
        } else {
            // Minus one because row 0 holds the preview.
            TileState tile = fragment.loadedThemes.getWidgets().get(position - 1);
            String label = TileRegistry.byKind.get(tile.kind);
            // Falls back to the raw kind when TileRegistry has no label, e.g. "weather · 4x2".
            holder.title.setText((label != null ? label : tile.kind) + " · " + tile.width + "x" + tile.height);
            // The button passes the tile itself to ViewClickListener with role 10.
            holder.add.setOnClickListener(new ViewClickListener(fragment, tile, (byte) 10));
        }
    }

    @Override
    public void onViewRecycled(Holder holder) {
        // Only preview cards hold a preview; it goes back to the fragment when its row is
        // recycled.
        if (holder.preview != null) fragment.releasePreview(holder.preview);
    }
}
