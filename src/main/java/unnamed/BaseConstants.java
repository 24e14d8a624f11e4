/*
 * Base constant that Constants initializes after.
 */
package unnamed;

public abstract class BaseConstants {
    public static final int VALUE = Integer.parseInt("0");
}
