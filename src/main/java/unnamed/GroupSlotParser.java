/*
 * Reads a toggle option: "key" or "key:label", e.g. "wifi" or "wifi:Home Wi-Fi". Without a label
 * the key's usual name is used.
 */
package unnamed;

public final class GroupSlotParser {
    public static ToggleSpec parse(String option) {
        String value = option == null ? "" : option.trim();
        int colon = value.indexOf(':');
        String key = colon < 0 ? value : value.substring(0, colon).trim();
        String label = colon < 0 ? null : value.substring(colon + 1).trim();
        if (label == null || label.isEmpty()) label = TileRenderer.labelFor(key);
        return new ToggleSpec(key, label);
    }
}
