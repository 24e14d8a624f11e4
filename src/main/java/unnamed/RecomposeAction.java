/*
 * Recomposes a PanelState's content with the flags it was first composed with.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class RecomposeAction implements Function2<Composer, Integer, Unit> {
    public final PanelState panel;
    /**
     * The changed flags the content was first composed with; they are reused on every
     * recomposition.
     */
    public final int changed;
    public final byte type;

    public RecomposeAction(PanelState panel, int changed, byte type) {
        this.panel = panel;
        this.changed = changed;
        this.type = type;
    }

    @Override
    public Unit invoke(Composer composer, Integer force) {
        // changed | 1 sets the lowest flag bit before updateChangedFlags, and the force argument
        // is never read.
        panel.renderContent(RecomposeScopeImplKt.updateChangedFlags(changed | 1), composer);
        return Unit.INSTANCE;
    }
}
