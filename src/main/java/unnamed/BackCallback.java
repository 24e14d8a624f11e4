/*
 * Back press while a widget theme is open returns the theme list to the grid of themes.
 */
package unnamed;

import androidx.activity.OnBackPressedCallback;

public final class BackCallback extends OnBackPressedCallback {
    public final WidgetThemeListFragment fragment;

    public BackCallback(WidgetThemeListFragment fragment, byte role) {
        super(false);
        this.fragment = fragment;
    }

    @Override
    public void handleOnBackPressed() {
        fragment.resetView();
    }
}
