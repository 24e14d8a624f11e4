/*
 * Takes a loaded widget theme to the theme list on the main thread, if that theme is still the
 * open one, then goes on with a pending widget of it.
 */
package unnamed;

import android.view.View;

public final class ThemeCallback {
    public final WidgetThemeListFragment fragment;
    public final String id;

    public ThemeCallback(WidgetThemeListFragment fragment, String id, byte role) {
        this.fragment = fragment;
        this.id = id;
    }

    /** group is null when the theme's file could not be read. */
    public void onTheme(WidgetThemeGroup group) {
        WidgetThemeListFragment f = fragment;
        if (f.recyclerView == null || !id.equals(f.openThemeId)) return;
        f.progressBar.setVisibility(View.GONE);
        f.loadedThemes = group;
        if (group == null) {
            f.emptyView.setText("Couldn't open this widget theme.");
            f.emptyView.setVisibility(View.VISIBLE);
        }
        if (f.listAdapter != null) f.listAdapter.notifyDataSetChanged();
        f.addPendingWidget();
    }
}
