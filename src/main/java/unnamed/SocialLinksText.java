/*
 * Text helper for the social link formatters.
 */
package unnamed;

public final class SocialLinksText {
    public static String stripAt(String handle) {
        String h = handle.trim();
        return h.startsWith("@") ? h.substring(1) : h;
    }
}
