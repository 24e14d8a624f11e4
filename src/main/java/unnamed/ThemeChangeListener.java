/*
 * Told when the stored widget themes or the widgets on the home screen change.
 */
package unnamed;

public interface ThemeChangeListener {
    void onThemesChanged();
}
