/*
 * How JsonObjectWriter serializes values: per class, an object encoder returns a Map of fields and
 * a value encoder returns a plain value; the fallback encoder handles any other class. With
 * ignoreNullValues, map entries holding null are left out.
 */
package unnamed;

import java.util.Map;

public final class JsonEncoderConfig {
    public final Map<Class<?>, ColorOp> objectEncoders;
    public final Map<Class<?>, ColorOp> valueEncoders;
    public final ColorOp fallbackEncoder;
    public final boolean ignoreNullValues;

    public JsonEncoderConfig(Map<Class<?>, ColorOp> objectEncoders, Map<Class<?>, ColorOp> valueEncoders, ColorOp fallbackEncoder, boolean ignoreNullValues) {
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }
}
