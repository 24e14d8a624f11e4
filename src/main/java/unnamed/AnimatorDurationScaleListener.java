/*
 * Copies each change of the system animator duration scale into the host's DurationScaleState, so
 * that state always holds the current scale.
 */
package unnamed;

import android.animation.ValueAnimator;

public final class AnimatorDurationScaleListener implements ValueAnimator.DurationScaleChangeListener {
    public final AnimatorHost host;

    public AnimatorDurationScaleListener(AnimatorHost host) {
        this.host = host;
    }

    @Override
    public final void onChanged(float scale) {
        ((DurationScaleState) host.state).scale = scale;
    }
}
