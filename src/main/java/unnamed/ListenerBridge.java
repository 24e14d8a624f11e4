/*
 * Runs a theme list action when the widget themes change.
 */
package unnamed;

public final class ListenerBridge implements ThemeChangeListener {
    public final Runnable action;

    public ListenerBridge(Runnable action, byte role) {
        this.action = action;
    }

    @Override
    public void onThemesChanged() {
        action.run();
    }
}
