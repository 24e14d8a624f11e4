/*
 * Owner of the animator state that listeners write into.
 */
package unnamed;

public class AnimatorHost {
    public Object state = new DurationScaleState();
}
