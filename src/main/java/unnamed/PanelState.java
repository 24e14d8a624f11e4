package unnamed;

public final class PanelState {
    public final ba2 entries = new ba2(new qf1[16]);

    public final zk2 expanded = np.l(Boolean.FALSE);
    public long lastUpdateTime = Long.MIN_VALUE;
    public final zk2 visible = np.l(Boolean.TRUE);

    public final void renderContent(int $changed, i41 $composer) {
        $composer.W(-318043801);
        int dirty = ($composer.h(this) ? 4 : 2) | $changed;
        if ($composer.N(dirty & 1, (dirty & 3) != 2)) {
            Object cached = $composer.K();
            l30 empty = m30.a;
            if (cached == empty) {
                cached = np.l(null);
                $composer.e0(cached);
            }
            aa2 state = (aa2) cached;
            // the effect only runs while visible or expanded
            if (!(Boolean) this.visible.getValue() && !(Boolean) this.expanded.getValue()) {
                $composer.V(-143455237);
                $composer.p(false);
            } else {
                $composer.V(-144841960);
                boolean changed = $composer.h(this);
                Object effect = $composer.K();
                if (changed || effect == empty) {
                    effect = new RunningEffect(state, this, null, (byte) 2);
                    $composer.e0(effect);
                }
                q51.g((l31) effect, $composer, this);
                $composer.p(false);
            }
        } else {
            $composer.Q();
        }

        wv2 scope = $composer.r();
        if (scope != null) {
            scope.d = new RecomposeAction(this, $changed, (byte) 12);
        }
    }
}
