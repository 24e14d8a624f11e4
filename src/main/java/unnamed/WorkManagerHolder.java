/*
 * Holds the app's one background-work manager and the configuration it was started with.
 */
package unnamed;

import android.content.Context;

public final class WorkManagerHolder {
    /**
     * Lock for initialize: the null check and the assignment both run under it, so two concurrent
     * first calls cannot both create a holder.
     */
    public static final Object lock = new Object();
    public static WorkManagerHolder instance;
    public static WorkManagerHolder fallbackInstance;

    public final Context context;
    public final WorkConfigProvider config;

    private WorkManagerHolder(Context context, WorkConfigProvider config) {
        this.context = context;
        this.config = config;
    }

    public static void initialize(Context context, WorkConfigProvider config) {
        synchronized (lock) {
            // A second call throws instead of replacing the holder, and it also throws when only
            // fallbackInstance has been set.
            if (instance != null || fallbackInstance != null) {
                throw new IllegalStateException("WorkManager is already initialized");
            }
            // Keeps the application context rather than the caller's, so an activity passed in is
            // not held for the life of the process.
            instance = new WorkManagerHolder(context.getApplicationContext(), config);
        }
    }
}
