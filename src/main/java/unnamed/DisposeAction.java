/*
 * Undoes a registration when disposed: kind 0 removes the entry from the PanelState, kind 1
 * unregisters the value from the StateRegistryHolder.
 */
package unnamed;

import androidx.compose.runtime.DisposableEffectResult;

public final class DisposeAction implements DisposableEffectResult {
    public final Object owner;
    public final Object value;
    public final byte kind;

    public DisposeAction(Object owner, Object value, byte kind) {
        this.owner = owner;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void dispose() {
        if (kind == 0) {
            ((PanelState) owner).entries.remove(value);
        } else {
            ((StateRegistryHolder) owner).registry.unregister(value);
        }
    }
}
