package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.collection.MutableVector;

import kotlin.jvm.functions.Function2;

public final class PanelState {
    public final MutableVector<Object> entries = new MutableVector<>(new Object[16], 0);

    public final MutableState<Boolean> expanded = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
    public long lastUpdateTime = Long.MIN_VALUE;
    public final MutableState<Boolean> visible = SnapshotStateKt.mutableStateOf(Boolean.TRUE, SnapshotStateKt.structuralEqualityPolicy());

    @SuppressWarnings("unchecked")
    public final void renderContent(int $changed, Composer $composer) {
        $composer = $composer.startRestartGroup(-318043801);
        int dirty = ($composer.changed(this) ? 4 : 2) | $changed;
        if ((dirty & 3) != 2 || !$composer.getSkipping()) {
            Object cached = $composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (cached == empty) {
                cached = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
                $composer.updateRememberedValue(cached);
            }
            MutableState<Object> state = (MutableState<Object>) cached;
            // the effect only runs while visible or expanded
            if (!this.visible.getValue() && !this.expanded.getValue()) {
                $composer.startReplaceGroup(-143455237);
                $composer.endReplaceGroup();
            } else {
                $composer.startReplaceGroup(-144841960);
                boolean changed = $composer.changed(this);
                Object effect = $composer.rememberedValue();
                if (changed || effect == empty) {
                    effect = new RunningEffect(state, this, null, (byte) 2);
                    $composer.updateRememberedValue(effect);
                }
                EffectsKt.LaunchedEffect(this, (Function2) effect, $composer, 0);
                $composer.endReplaceGroup();
            }
        } else {
            $composer.skipToGroupEnd();
        }

        ScopeUpdateScope scope = $composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new RecomposeAction(this, $changed, (byte) 12));
        }
    }
}
