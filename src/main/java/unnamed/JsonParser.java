/*
 * Maps JSON text to the entity classes and back. Each field takes the key named by its
 * SerializedName (then its alternates) or JsonField annotation, else its own name; lists and
 * nested entities are mapped the same way, and keys missing from the JSON leave the field as is.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Reading creates each entity through its declared no-argument constructor; writing reads fields
 * directly, without getters.
 */
public class JsonParser {

    /**
     * The top-level text must be a JSON object, so a top-level array makes the JSONObject
     * constructor throw JSONException.
     */
    public Object fromJson(Class<?> type, String json) throws JSONException {
        return readObject(type, new JSONObject(json));
    }

    public String toJson(Object item) {
        return writeObject(item).toString();
    }

    /**
     * Private constructors work because of setAccessible. For each non-static field the keys are
     * tried in order, and the first one present ends the search even when its value is JSON null,
     * which keeps the field's initial value. Reflection failures, such as a missing no-argument
     * constructor, are rethrown as JSONException.
     */
    private static Object readObject(Class<?> type, JSONObject obj) throws JSONException {
        try {
            java.lang.reflect.Constructor<?> ctor = type.getDeclaredConstructor();
            ctor.setAccessible(true);
            Object target = ctor.newInstance();
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) continue;
                for (String key : keysOf(field)) {
                    if (obj.has(key)) {
                        field.setAccessible(true);
                        if (!obj.isNull(key)) {
                            // The generic type keeps the List<T> argument so readValue can convert
                            // each list item.
                            field.set(target, readValue(field.getGenericType(), obj.get(key)));
                        }
                        break;
                    }
                }
            }
            return target;
        } catch (ReflectiveOperationException e) {
            throw new JSONException(e.toString());
        }
    }

    /**
     * Any parameterized type is read as a JSON array of its first type argument. Strings, booleans
     * and numbers are converted, and any other class is read as a nested object. For example,
     * List<Integer> from [1, null, "2"] gives [1, null, 2].
     */
    private static Object readValue(Type type, Object value) throws JSONException {
        if (type instanceof ParameterizedType) {
            Type itemType = ((ParameterizedType) type).getActualTypeArguments()[0];
            JSONArray array = (JSONArray) value;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(array.isNull(i) ? null : readValue(itemType, array.get(i)));
            }
            return list;
        }
        Class<?> cls = (Class<?>) type;
        // Numbers and booleans can fill a String field, so 5 becomes "5".
        if (cls == String.class) return String.valueOf(value);
        if (cls == boolean.class || cls == Boolean.class) {
            // A non-boolean value is parsed from its text, so "TRUE" gives true and anything other
            // than "true" in any case gives false.
            return value instanceof Boolean ? value : Boolean.parseBoolean(String.valueOf(value));
        }
        if (cls == int.class || cls == Integer.class) return toNumber(value).intValue();
        if (cls == long.class || cls == Long.class) return toNumber(value).longValue();
        if (cls == float.class || cls == Float.class) return toNumber(value).floatValue();
        if (cls == double.class || cls == Double.class) return toNumber(value).doubleValue();
        return readObject(cls, (JSONObject) value);
    }

    /**
     * Strings are parsed as a double, so "3.9" stored into an int field gives 3 after intValue
     * truncates it, and a non-numeric string throws NumberFormatException.
     */
    private static Number toNumber(Object value) {
        return value instanceof Number ? (Number) value : Double.valueOf(String.valueOf(value));
    }

    /**
     * Only non-null, non-static fields are written, each under the first key from keysOf, which is
     * the primary SerializedName and not an alternate. Reflection and JSON failures become
     * IllegalStateException.
     */
    private static JSONObject writeObject(Object item) {
        JSONObject obj = new JSONObject();
        try {
            for (Field field : item.getClass().getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) continue;
                field.setAccessible(true);
                Object value = field.get(item);
                if (value != null) obj.put(keysOf(field).get(0), writeValue(value));
            }
        } catch (IllegalAccessException | JSONException e) {
            throw new IllegalStateException(e);
        }
        return obj;
    }

    /**
     * Lists become arrays with JSON null for null items, while strings, numbers and booleans pass
     * through; anything else, maps included, is written as an object of its fields.
     */
    private static Object writeValue(Object value) {
        if (value instanceof List) {
            JSONArray array = new JSONArray();
            for (Object item : (List<?>) value) array.put(item == null ? JSONObject.NULL : writeValue(item));
            return array;
        }
        if (value instanceof String || value instanceof Number || value instanceof Boolean) return value;
        return writeObject(value);
    }

    /**
     * Keys come in priority order: the SerializedName value and then its alternates, else
     * JsonField, else the field name. The list always has at least one key, which writeObject
     * takes.
     */
    private static List<String> keysOf(Field field) {
        List<String> keys = new ArrayList<>();
        SerializedName name = field.getAnnotation(SerializedName.class);
        JsonField jsonField = field.getAnnotation(JsonField.class);
        if (name != null) {
            keys.add(name.value());
            for (String alternate : name.alternate()) keys.add(alternate);
        } else if (jsonField != null) {
            keys.add(jsonField.value());
        } else {
            keys.add(field.getName());
        }
        return keys;
    }
}
