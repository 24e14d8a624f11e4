/*
 * Defines FLAGS_NONE as zero, tying this class's initialization to BaseConstants.
 */
package unnamed;

public abstract class Constants {

    public static final int FLAGS_NONE;

    static {
        FLAGS_NONE = 0;
        // Reading the field makes BaseConstants initialize first.
        int baseValue = BaseConstants.VALUE;
    }
}
