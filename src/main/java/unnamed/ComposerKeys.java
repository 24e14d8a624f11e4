/*
 * The shared holder TileFilter.initialize installs the application into.
 */
package unnamed;

import android.content.Context;

public final class ComposerKeys {
    public static final ComposerKeys shared = new ComposerKeys();
    public Context context;

    public void install(Context application) {
        context = application.getApplicationContext();
    }
}
