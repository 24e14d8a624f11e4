/*
 * Loads ads through its loader and keeps the latest ad a refresh brought in.
 */
package unnamed;

import android.os.Bundle;

public final class AdProvider {
    public interface Loader {
        PendingResult load(Bundle extras);
    }

    public final Loader loader;
    public volatile Object currentAd;

    public AdProvider(Loader loader) {
        this.loader = loader;
    }
}
