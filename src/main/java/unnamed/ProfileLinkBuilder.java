/*
 * Builds a profile link by putting the platform's URL prefix before the user's handle, without a
 * leading '@'.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ProfileLinkBuilder implements Function1<String, String> {
    public final byte kind;
    public final String prefix;

    public ProfileLinkBuilder(String prefix, byte kind) {
        this.kind = kind;
        this.prefix = prefix;
    }

    @Override
    public String invoke(String handle) {
        return prefix + SocialLinksText.stripAt(handle);
    }
}
