/*
 * The features a custom tile names in its flags; unknown names are skipped.
 */
package unnamed;

import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

public final class ActionPermissions {
    public static Set<FeatureKey> of(TileState tile) {
        Set<FeatureKey> keys = new LinkedHashSet<>();
        if (tile.flags == null) {
            return keys;
        }
        for (String name : tile.flags.features) {
            for (FeatureKey key : FeatureKey.values()) {
                if (key.name().equals(name.trim().toUpperCase(Locale.ROOT))) {
                    keys.add(key);
                }
            }
        }
        return keys;
    }
}
