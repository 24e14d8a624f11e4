/*
 * A callback with one method that receives a value of any type.
 */
package unnamed;

public interface OptionalCallback {
    void onValue(Object value);
}
