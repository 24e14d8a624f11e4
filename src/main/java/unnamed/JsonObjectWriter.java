/*
 * Writes a value as JSON to output with the encoders of a JsonEncoderConfig: strings, numbers,
 * booleans, maps, collections and arrays directly, other classes through their value encoder,
 * object encoder or the fallback; a class with none throws EncodeException.
 */
package unnamed;

import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.Writer;
import java.util.Arrays;
import java.util.Map;

import kotlin.jvm.functions.Function1;

/**
 * Each instance wraps one Gson JsonWriter over output, so every encode call appends to the same
 * stream, and text reaches output reliably only after finish flushes it.
 */
public final class JsonObjectWriter {
    public final Writer output;
    private final JsonWriter json;
    private final Map<Class<?>, Function1> objectEncoders;
    private final Map<Class<?>, Function1> valueEncoders;
    private final Function1 fallbackEncoder;
    private final boolean ignoreNullValues;

    public JsonObjectWriter(Writer output, Map<Class<?>, Function1> objectEncoders, Map<Class<?>, Function1> valueEncoders, Function1 fallbackEncoder, boolean ignoreNullValues) {
        this.output = output;
        this.json = new JsonWriter(output);
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }

    /**
     * Dispatch is recursive: the built-in JSON kinds are checked before any encoder map, so an
     * encoder registered for a String, Map or Iterable class is never reached. An encoder's result
     * is encoded again, so it may return a Map, a list or another encodable value; for example, a
     * value encoder that returns a Long writes a JSON number.
     */
    public void encode(Object value) throws IOException {
        if (value == null) {
            json.nullValue();
        } else if (value instanceof String) {
            json.value((String) value);
        } else if (value instanceof Number) {
            json.value((Number) value);
        } else if (value instanceof Boolean) {
            json.value((Boolean) value);
        } else if (value instanceof Map) {
            json.beginObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                // With ignoreNullValues, {"a": null, "b": 1} is written as {"b":1}, while nulls
                // inside arrays are still written.
                if (entry.getValue() == null && ignoreNullValues) {
                    continue;
                }
                // Keys pass through String.valueOf, so an Integer key 3 becomes "3" and a null key
                // becomes "null".
                json.name(String.valueOf(entry.getKey()));
                encode(entry.getValue());
            }
            json.endObject();
        } else if (value instanceof Iterable || value instanceof Object[]) {
            json.beginArray();
            // An Object[] is wrapped as a list, but primitive arrays such as int[] are not
            // Object[] and fall through to the encoder lookup.
            for (Object item : value instanceof Iterable ? (Iterable<?>) value : Arrays.asList((Object[]) value)) {
                encode(item);
            }
            json.endArray();
        } else if (valueEncoders.containsKey(value.getClass())) {
            encode(valueEncoders.get(value.getClass()).invoke(value));
        } else if (objectEncoders.containsKey(value.getClass())) {
            encode(objectEncoders.get(value.getClass()).invoke(value));
        } else if (fallbackEncoder != null) {
            encode(fallbackEncoder.invoke(value));
        } else {
            throw new EncodeException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
        }
    }

    /**
     * Flushes the JsonWriter, and through it output.
     */
    public void finish() throws IOException {
        json.flush();
    }
}
