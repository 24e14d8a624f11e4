/*
 * Clicks of the widget theme list: role 8 (the empty message) loads the themes again, 9 opens the
 * theme whose id it holds, 10 adds the widget whose tile it holds.
 */
package unnamed;

import android.view.View;

public final class ViewClickListener implements View.OnClickListener {
    public final WidgetThemeListFragment fragment;
    public final Object payload;
    public final byte role;

    public ViewClickListener(WidgetThemeListFragment fragment, byte role) {
        this(fragment, null, role);
    }

    public ViewClickListener(WidgetThemeListFragment fragment, Object payload, byte role) {
        this.fragment = fragment;
        this.payload = payload;
        this.role = role;
    }

    @Override
    public void onClick(View view) {
        switch (role) {
            case 9:
                fragment.showTheme((String) payload, null);
                break;
            case 10:
                fragment.addWidget((TileState) payload);
                break;
            default:
                fragment.loadWidgets(true);
                break;
        }
    }
}
