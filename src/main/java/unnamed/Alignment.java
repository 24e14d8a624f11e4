package unnamed;

import android.util.Log;

// Tag 2: the handler that logs a background-work initialisation error instead of throwing it.
public final class Alignment {
    public final byte tag;

    public Alignment(byte tag) {
        this.tag = tag;
    }

    public void accept(Throwable error) {
        Log.w("WorkManager", "Background work could not be initialised", error);
    }
}
