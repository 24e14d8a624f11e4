/*
 * Builds a link for the platforms without a profile URL prefix: 24 a WhatsApp number (digits only),
 * 25 an email address, 26 a website (https:// added when no scheme is given).
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ContactLinkBuilder implements Function1<String, String> {
    public final byte kind;

    public ContactLinkBuilder(byte kind) {
        this.kind = kind;
    }

    @Override
    public String invoke(String value) {
        String v = value.trim();
        switch (kind) {
            case 24:
                return "https://wa.me/" + v.replaceAll("[^0-9]", "");
            case 25:
                return "mailto:" + v;
            default:
                return v.contains("://") ? v : "https://" + v;
        }
    }
}
