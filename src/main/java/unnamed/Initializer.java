/*
 * Contract for a component that is created from a Context and lists its dependencies.
 */
package unnamed;

import android.content.Context;

import java.util.List;

public interface Initializer {
    Object create(Context context);

    List dependencies();
}
