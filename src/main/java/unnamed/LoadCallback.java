/*
 * Takes the loaded widget theme catalog to the theme list on the main thread: fills its themes,
 * ends loading, and shows the grid or the empty message.
 */
package unnamed;

import android.view.View;

public final class LoadCallback {
    public final WidgetThemeListFragment fragment;

    public LoadCallback(WidgetThemeListFragment fragment, byte role) {
        this.fragment = fragment;
    }

    /** catalog is null when nothing could be loaded; error is set when the fetch failed. */
    public void onLoaded(ThemeCatalog catalog, Throwable error) {
        WidgetThemeListFragment f = fragment;
        f.loading = false;
        f.hasLoaded = true;
        f.widgetLoadFailed = error != null;
        if (catalog != null) {
            f.widgets.clear();
            f.widgets.addAll(catalog.themes);
        }
        if (f.recyclerView == null) return;
        if (f.openThemeId == null) {
            f.progressBar.setVisibility(View.GONE);
            if (f.widgets.isEmpty()) f.showEmptyMessage();
            else f.emptyView.setVisibility(View.GONE);
        }
        if (f.gridAdapter != null) f.gridAdapter.notifyDataSetChanged();
    }
}
