/*
 * App-wide container: the dependencies, providers and scope its components share, and the key
 * resolver that turns a bound tile id into the tile's kind.
 */
package unnamed;

import android.content.Context;

public final class AppContainer {
    public static final Companion Companion = new Companion();

    public final Context context;
    public Object firstDependency;
    public Object secondDependency;
    public Object thirdDependency;
    public Object fourthDependency;
    public Object firstProvider;
    public Object secondProvider;
    public Object scope;

    public AppContainer(Context context) {
        this.context = context;
    }

    public Keys keys() {
        return new Keys(context);
    }

    public static final class Companion {
        private AppContainer instance;

        public synchronized AppContainer get(Context context) {
            if (instance == null) {
                instance = new AppContainer(context.getApplicationContext());
            }
            return instance;
        }
    }

    public static final class Keys {
        private final Context context;

        Keys(Context context) {
            this.context = context;
        }

        /** The kind of the tile stored under key, or key itself when no tile or kind is known. */
        public String resolve(String key) {
            TileState tile = WidgetProviderBase.findTile(context, key);
            return tile == null || tile.kind.isEmpty() ? key : tile.kind;
        }
    }
}
