/*
 * Told the new background colour when it changes.
 */
package unnamed;

public interface ColorChangeListener {
    void onColorChanged(int color);
}
