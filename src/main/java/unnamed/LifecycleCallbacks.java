/*
 * Application-wide activity callbacks in which only the resume hook does work: it calls two
 * HouseAds methods with the held application, and every other callback is empty.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Each resumed activity asks for a config refresh when stale and offers pending events for upload.
 */
public class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    private final Application application;

    public LifecycleCallbacks(Application application) {
        this.application = application;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Runs on each resume of any activity, passing the application rather than the activity as
        // context.
        HouseAds.refreshConfigIfStale(application);
        HouseAds.sendPendingEvents(application);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
