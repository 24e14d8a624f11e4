/*
 * Display data for one social platform of SocialLinks: its name, the input hint and the function
 * that turns a user's entry into a link.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class PlatformInfo {
    public final String displayName;
    public final String hint;
    public final Function1<String, String> linkFormatter;

    public PlatformInfo(String displayName, String hint, Function1<String, String> linkFormatter) {
        this.displayName = displayName;
        this.hint = hint;
        this.linkFormatter = linkFormatter;
    }
}
