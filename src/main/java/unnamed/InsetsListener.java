/*
 * Listener role for window insets: a view hands its insets to onApplyWindowInsets and uses the
 * returned insets. It is androidx's OnApplyWindowInsetsListener, so a listener can be set with
 * ViewCompat.setOnApplyWindowInsetsListener; the insets are WindowInsetsCompat.
 */
package unnamed;

import androidx.core.view.OnApplyWindowInsetsListener;

public interface InsetsListener extends OnApplyWindowInsetsListener {
}
