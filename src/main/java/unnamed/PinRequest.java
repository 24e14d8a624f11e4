/*
 * A widget pin the app asked the launcher for: the tile key and version, the provider class name,
 * the widget ids that existed before, and the fit of the new widget.
 */
package unnamed;

import java.util.Set;

public final class PinRequest {
    public final String key;
    public final int version;
    public final String providerName;
    public final Set<Integer> knownIds;
    public final FitMode fit;

    public PinRequest(String key, int version, String providerName, Set<Integer> knownIds, FitMode fit) {
        this.key = key;
        this.version = version;
        this.providerName = providerName;
        this.knownIds = knownIds;
        this.fit = fit;
    }
}
