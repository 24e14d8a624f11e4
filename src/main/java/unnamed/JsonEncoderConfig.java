/*
 * How JsonObjectWriter serializes values: per class, an object encoder returns a Map of fields and
 * a value encoder returns a plain value; the fallback encoder handles any other class. With
 * ignoreNullValues, map entries holding null are left out.
 */
package unnamed;

import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class JsonEncoderConfig {
    public final Map<Class<?>, Function1> objectEncoders;
    public final Map<Class<?>, Function1> valueEncoders;
    public final Function1 fallbackEncoder;
    public final boolean ignoreNullValues;

    public JsonEncoderConfig(Map<Class<?>, Function1> objectEncoders, Map<Class<?>, Function1> valueEncoders, Function1 fallbackEncoder, boolean ignoreNullValues) {
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.fallbackEncoder = fallbackEncoder;
        this.ignoreNullValues = ignoreNullValues;
    }
}
