/*
 * A command run against a view; true when the view handled it.
 */
package unnamed;

import android.view.View;

public interface ViewCommand {
    boolean perform(View view);
}
