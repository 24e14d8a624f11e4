/*
 * Activity lifecycle callbacks that keep the activity currently in the foreground.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * The weak reference lets a tracked activity still be collected. volatile makes the latest
     * value visible on every thread, and get() returns null when no activity is resumed.
     */
    public static volatile WeakReference<Activity> current = new WeakReference<>(null);

    @Override public void onActivityCreated(Activity activity, Bundle state) { }
    @Override public void onActivityStarted(Activity activity) { }
    @Override public void onActivityResumed(Activity activity) { current = new WeakReference<>(activity); }
    @Override public void onActivityPaused(Activity activity) {
        // The reference is cleared only if it still holds the activity that paused. A pause
        // arriving after another activity's resume leaves that newer activity in place.
        if (current.get() == activity) current = new WeakReference<>(null);
    }
    @Override public void onActivityStopped(Activity activity) { }
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
    @Override public void onActivityDestroyed(Activity activity) { }
}
