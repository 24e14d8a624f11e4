/*
 * Callback told the int position that was selected.
 */
package unnamed;

public interface SelectionCallback {
    void onSelected(int position);
}
