/*
 * An owner's registry of values for one key, next to the owner's saved map.
 */
package unnamed;

import java.util.Map;

public final class StateRegistryHolder {
    public final RegistryOwner owner;
    public final Map map;
    public final RegistryKey key;
    public final ValueRegistry registry = new ValueRegistry();

    public StateRegistryHolder(RegistryOwner owner, Map map, RegistryKey key) {
        this.owner = owner;
        this.map = map;
        this.key = key;
    }
}
