/*
 * Walks a custom tile's text elements: plain strings, or objects whose "text" values are shown,
 * whose "action" value runs on a tap and whose nested arrays hold more elements.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlinx.serialization.json.JsonNull;
import kotlinx.serialization.json.JsonPrimitive;

public final class TextExtractor {
    /** Every shown text found at any depth of the elements. */
    public static List<String> extract(int depth, List elements) {
        List<String> texts = new ArrayList<>();
        collect(depth, elements, null, false, texts);
        return texts;
    }

    static void collect(int depth, Object node, String key, boolean actions, List<String> out) {
        if (node instanceof List) {
            for (Object item : (List<?>) node) {
                collect(depth + 1, item, key, actions, out);
            }
        } else if (node instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
                collect(depth + 1, entry.getValue(), (String) entry.getKey(), actions, out);
            }
        } else if (node instanceof JsonPrimitive && !(node instanceof JsonNull) && ((JsonPrimitive) node).isString()) {
            if ("action".equals(key) == actions) {
                out.add(((JsonPrimitive) node).getContent());
            }
        } else if (node instanceof String && !actions) {
            out.add((String) node);
        }
    }
}
