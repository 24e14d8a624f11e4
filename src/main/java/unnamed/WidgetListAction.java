/*
 * Actions of the widget theme list: role 0 schedules a refresh after a theme change, 2 is that
 * refresh (reloading the catalog), and 1 and 3 (an ad closed, the interstitial finished) go on
 * with the pending widget.
 */
package unnamed;

import android.view.View;

public final class WidgetListAction implements Runnable {
    public final WidgetThemeListFragment fragment;
    public final byte role;

    public WidgetListAction(WidgetThemeListFragment fragment, byte role) {
        this.fragment = fragment;
        this.role = role;
    }

    @Override
    public void run() {
        switch (role) {
            case 0: {
                View recyclerView = fragment.recyclerView;
                if (recyclerView != null) {
                    recyclerView.removeCallbacks(fragment.refreshRunnable);
                    recyclerView.post(fragment.refreshRunnable);
                }
                break;
            }
            case 2:
                if (fragment.recyclerView != null) fragment.loadWidgets(false);
                break;
            default:
                fragment.addPendingWidget();
                break;
        }
    }
}
