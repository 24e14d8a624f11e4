/*
 * A Path subclass that declares no members of its own.
 */
package unnamed;

import android.graphics.Path;

public final class OutlinePath extends Path {
}
