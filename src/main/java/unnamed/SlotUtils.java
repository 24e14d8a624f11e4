/*
 * Per-slot config keys of a group widget: slot n stores its values under "slot<n>.<key>".
 */
package unnamed;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

public final class SlotUtils {
    public static final int SLOT_COUNT = 4;
    public static final Set<String> slotKeys = new LinkedHashSet<>(Arrays.asList("contactName", "contactNumber", "contactUri", "imageUrl"));

    public static String slotKey(int slot, String key) {
        return "slot" + slot + "." + key;
    }
}
