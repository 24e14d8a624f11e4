package unnamed;

import android.util.Log;

// Tag 2: the handler that logs a background-work initialisation error instead of throwing it.
public final class WorkInitErrorHandler {
    public final byte tag;

    public WorkInitErrorHandler(byte tag) {
        this.tag = tag;
    }

    public void accept(Throwable error) {
        Log.w("WorkManager", "Background work could not be initialised", error);
    }
}
