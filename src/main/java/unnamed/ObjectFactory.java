/*
 * Creates a new instance of one type.
 */
package unnamed;

public interface ObjectFactory {
    Object newInstance();
}
