/*
 * Callback handed the scrolled amount as an int.
 */
package unnamed;

public interface ScrollCallback {
    void onScroll(int scrollAmount);
}
