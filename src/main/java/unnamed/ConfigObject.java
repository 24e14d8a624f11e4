/*
 * A tile's options as the catalog gives them, e.g. {"toggle": "wifi"}.
 */
package unnamed;

import java.util.Map;

import kotlinx.serialization.json.JsonElement;

public final class ConfigObject {
    public final Map<String, JsonElement> values;

    public ConfigObject(Map<String, JsonElement> values) {
        this.values = values;
    }
}
