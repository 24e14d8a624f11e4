/*
 * Reads options of a tile's ConfigObject with a fallback for missing or null values.
 */
package unnamed;

import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonNull;
import kotlinx.serialization.json.JsonPrimitive;

public final class ConfigReader {
    public static String getString(ConfigObject config, String key, String fallback) {
        JsonElement value = config == null ? null : config.values.get(key);
        // Only a non-null JSON primitive is read. Arrays, objects, a JSON null, a missing key or a
        // null config all give the fallback, and strings, numbers and booleans come back as their
        // text.
        if (value instanceof JsonPrimitive && !(value instanceof JsonNull)) {
            return ((JsonPrimitive) value).getContent();
        }
        return fallback;
    }

    public static String readString(ConfigObject config, String key, String fallback) {
        return getString(config, key, fallback);
    }

    public static String readStringOrNull(ConfigObject config, String key) {
        return getString(config, key, null);
    }

    public static boolean readBoolean(ConfigObject config, String key, boolean fallback) {
        String value = getString(config, key, null);
        // Only an absent value gives the fallback; any text other than "true" (case ignored) reads
        // as false.
        return value == null ? fallback : Boolean.parseBoolean(value);
    }

    public static int readInt(ConfigObject config, String key, int fallback) {
        try {
            // A missing value parses the fallback's own digits, while text like "12px" throws and
            // is caught, also giving fallback.
            return Integer.parseInt(getString(config, key, String.valueOf(fallback)).trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
