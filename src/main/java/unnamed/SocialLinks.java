/*
 * Static catalog of social platforms, plus recursive walkers over a tree of field nodes. The
 * static block maps lowercase platform keys to a display name, an input hint and a link or hint
 * formatter, kept in insertion order. collectFields descends through child nodes down to depth 8
 * and fills caller-owned collections: open_social keys, text-bound props names with titles, and
 * image-bound props names with aspect ratios. collectKeys gathers trimmed, lowercased keys in the
 * same order, and the string helpers normalise keys and derive readable titles.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.MapsKt;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public abstract class SocialLinks {

    public static final Set editKeywords = ArraysKt.toSet(new String[]{"edit_profile", "edit_text"});

    /**
     * Maps each platform key to its PlatformInfo, iterating in the insertion order set below.
     */
    public static final LinkedHashMap platforms;

    /**
     * Matches "{props.name}" with optional inner whitespace and an optional "|..." suffix before
     * the closing brace; group 1 holds the name.
     */
    public static final Regex propsPattern;

    static {
        Pair[] pairs = new Pair[15];
        PlatformInfo instagram = new PlatformInfo("Instagram", "username", new ProfileLinkBuilder("https://instagram.com/", (byte) 6));
        pairs[0] = new Pair("instagram", instagram);
        PlatformInfo facebook = new PlatformInfo("Facebook", "username or page", new ProfileLinkBuilder("https://facebook.com/", (byte) 6));
        pairs[1] = new Pair("facebook", facebook);
        PlatformInfo snapchat = new PlatformInfo("Snapchat", "username", new ProfileLinkBuilder("https://snapchat.com/add/", (byte) 6));
        pairs[2] = new Pair("snapchat", snapchat);
        PlatformInfo xInfo = new PlatformInfo("X (Twitter)", "username", new ProfileLinkBuilder("https://x.com/", (byte) 6));
        pairs[3] = new Pair("x", xInfo);
        // "x" and "twitter" carry identical info, so either key resolves to the same display data.
        PlatformInfo twitterInfo = new PlatformInfo("X (Twitter)", "username", new ProfileLinkBuilder("https://x.com/", (byte) 6));
        pairs[4] = new Pair("twitter", twitterInfo);
        PlatformInfo tiktok = new PlatformInfo("TikTok", "username", new ProfileLinkBuilder("https://tiktok.com/@", (byte) 6));
        pairs[5] = new Pair("tiktok", tiktok);
        PlatformInfo youtube = new PlatformInfo("YouTube", "channel handle", new ProfileLinkBuilder("https://youtube.com/@", (byte) 6));
        pairs[6] = new Pair("youtube", youtube);
        PlatformInfo threads = new PlatformInfo("Threads", "username", new ProfileLinkBuilder("https://threads.net/@", (byte) 6));
        pairs[7] = new Pair("threads", threads);
        PlatformInfo linkedin = new PlatformInfo("LinkedIn", "profile name", new ProfileLinkBuilder("https://linkedin.com/in/", (byte) 6));
        pairs[8] = new Pair("linkedin", linkedin);
        PlatformInfo github = new PlatformInfo("GitHub", "username", new ProfileLinkBuilder("https://github.com/", (byte) 6));
        pairs[9] = new Pair("github", github);
        PlatformInfo pinterest = new PlatformInfo("Pinterest", "username", new ProfileLinkBuilder("https://pinterest.com/", (byte) 6));
        pairs[10] = new Pair("pinterest", pinterest);
        PlatformInfo telegram = new PlatformInfo("Telegram", "username", new ProfileLinkBuilder("https://t.me/", (byte) 6));
        pairs[11] = new Pair("telegram", telegram);
        // The last three platforms have no profile URL prefix and use a ContactLinkBuilder instead.
        PlatformInfo whatsapp = new PlatformInfo("WhatsApp", "phone number with country code", new ContactLinkBuilder((byte) 24));
        pairs[12] = new Pair("whatsapp", whatsapp);
        PlatformInfo email = new PlatformInfo("Email", "address", new ContactLinkBuilder((byte) 25));
        pairs[13] = new Pair("email", email);
        PlatformInfo website = new PlatformInfo("Website", "link", new ContactLinkBuilder((byte) 26));
        pairs[14] = new Pair("website", website);
        // All 15 keys are distinct, so every pair ends up as its own entry.
        LinkedHashMap linkedHashMap = new LinkedHashMap(MapsKt.mapCapacity(15));
        MapsKt.putAll(linkedHashMap, pairs);
        platforms = linkedHashMap;
        Regex regex = new Regex("\\{\\s*props\\.([A-Za-z0-9_]+)\\s*(?:\\|[^}]*)?\\}");
        propsPattern = regex;
    }

    /**
     * i is the current depth; any call with i above 8 returns at once, so nodes nested deeper are
     * ignored. The first map receives image fields, the set receives open_social keys and the
     * second map receives text fields. Names already present are never overwritten, so the first
     * occurrence in traversal order wins.
     */
    public static final void collectFields(LinkedHashMap linkedHashMap, LinkedHashSet linkedHashSet, LinkedHashMap linkedHashMap2, List list, int i) {
        String title;
        float aspectRatio;
        String imageTitle;
        while (true) {
            if (i > 8) {
                return;
            }
            Iterator it = list.iterator();
            while (it.hasNext()) {
                FieldNode fieldNode = (FieldNode) it.next();
                String key = fieldNode.key;
                String placeholder = fieldNode.placeholder;
                String label = fieldNode.label;
                // open_social keys go into the set, where repeated keys collapse into one entry.
                if (key != null && extractOpenSocialKey(key) != null) {
                    linkedHashSet.add(extractOpenSocialKey(key));
                }
                // The type is compared case-insensitively, so "TEXT" and "Text" both take this
                // branch.
                String lowerCase = fieldNode.type.toLowerCase(Locale.ROOT);
                lowerCase.getClass();
                if (lowerCase.equals("text")) {
                    String text = fieldNode.text;
                    // start index bounds check of a find-all from index 0
                    if (text.length() < 0) {
                        throw new IndexOutOfBoundsException("Start index out of bounds: 0, input length: " + text.length());
                    }
                    // Lazily enumerates every propsPattern match in the text; for example "Hi
                    // {props.firstName}, {props.city | x}" yields firstName, then city.
                    Iterator matches = propsPattern.findAll(text, 0).iterator();
                    while (matches.hasNext()) {
                        String name = (String) ((MatchResult) matches.next()).getGroupValues().get(1);
                        // The title is the node's label, or, when the label is blank, one derived
                        // from the name, e.g. firstName becomes "First name".
                        if (!linkedHashMap2.containsKey(name)) {
                            if (StringsKt.isBlank(label)) {
                                title = toTitleCase(name);
                            } else {
                                title = label;
                            }
                            linkedHashMap2.put(name, new FieldEntry(name, title));
                        }
                    }
                } else if (lowerCase.equals("image")) {
                    String src = fieldNode.src;
                    // Only the first props match in src is used for an image.
                    Matcher matcher = propsPattern.toPattern().matcher(src);
                    MatchResult matchResultImpl;
                    if (!matcher.find(0)) {
                        matchResultImpl = null;
                    } else {
                        matchResultImpl = propsPattern.find(src, 0);
                    }
                    String name = null;
                    String boundName;
                    if (matchResultImpl == null || (boundName = (String) matchResultImpl.getGroupValues().get(1)) == null) {
                        // fall back to a "props." binding in the placeholder
                        if (placeholder != null) {
                            boundName = StringsKt.removePrefix(StringsKt.trim(placeholder).toString(), "props.");
                            // The placeholder counts only if its trimmed form starts with
                            // "props."; " props.avatar " gives avatar, while a plain "avatar"
                            // gives no name.
                            if (StringsKt.startsWith(StringsKt.trim(placeholder).toString(), "props.", false)) {
                                name = boundName;
                            }
                        }
                    } else {
                        name = boundName;
                    }
                    if (name != null && !linkedHashMap.containsKey(name)) {
                        ElementBounds elementBounds = fieldNode.bounds;
                        // Aspect ratio is width divided by height, e.g. 200 by 100 gives 2.0; a
                        // zero or negative side falls back to 1.0 so nothing is divided by zero.
                        if (elementBounds.width > 0.0f && elementBounds.height > 0.0f) {
                            aspectRatio = elementBounds.width / elementBounds.height;
                        } else {
                            aspectRatio = 1.0f;
                        }
                        imageTitle = label;
                        imageTitle.getClass();
                        // The text before any '(' becomes the title, so "Profile photo (square)"
                        // yields "Profile photo"; a blank result falls back to a title built from
                        // the name.
                        int indexOfChar = StringsKt.indexOf(imageTitle, '(', 0, false);
                        if (indexOfChar != -1) {
                            imageTitle = imageTitle.substring(0, indexOfChar);
                        }
                        imageTitle = StringsKt.trim(imageTitle).toString();
                        if (StringsKt.isBlank(imageTitle)) {
                            imageTitle = toTitleCase(name);
                        }
                        linkedHashMap.put(name, new SocialField(name, imageTitle, aspectRatio));
                    }
                }
                // Each node's children are walked right after the node itself at depth i + 1,
                // giving a depth-first, pre-order traversal.
                collectFields(linkedHashMap, linkedHashSet, linkedHashMap2, fieldNode.children, i + 1);
            }
            return;
        }
    }

    /**
     * Uses the same depth-limited, pre-order walk as collectFields and appends each non-null key
     * trimmed and lowercased. Duplicates are kept, so the list order mirrors the traversal.
     */
    public static final void collectKeys(ArrayList arrayList, List list, int i) {
        while (i <= 8) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                FieldNode fieldNode = (FieldNode) it.next();
                String str = fieldNode.key;
                if (str != null) {
                    String obj = StringsKt.trim(str).toString();
                    if (obj != null) {
                        String lowerCase = obj.toLowerCase(Locale.ROOT);
                        lowerCase.getClass();
                        arrayList.add(lowerCase);
                    }
                }
                collectKeys(arrayList, fieldNode.children, i + 1);
            }
            return;
        }
    }

    /**
     * Trims and lowercases before testing the prefix, then trims the remainder; " Open_Social:
     * Instagram " gives "instagram". Returns null when the prefix is missing or nothing follows
     * it.
     */
    public static String extractOpenSocialKey(String str) {
        str.getClass();
        String obj = StringsKt.trim(str).toString();
        String lowerCase = obj.toLowerCase(Locale.ROOT);
        lowerCase.getClass();
        if (!StringsKt.startsWith(lowerCase, "open_social:", false)) {
            lowerCase = null;
        }
        if (lowerCase != null) {
            String trim = StringsKt.trim(StringsKt.removePrefix(lowerCase, "open_social:")).toString();
            if (trim != null && trim.length() > 0) {
                return trim;
            }
            return null;
        }
        return null;
    }

    /**
     * Lowercases without trimming and prepends "social.", so "GitHub" becomes "social.github".
     */
    public static String toSocialKey(String str) {
        str.getClass();
        String lowerCase = str.toLowerCase(Locale.ROOT);
        lowerCase.getClass();
        return "social.".concat(lowerCase);
    }

    /**
     * Splits camelCase, turns underscores into spaces, lowercases the result and capitalises its
     * first character; "userName_id" becomes "User name id", and empty input returns empty.
     */
    public static String toTitleCase(String str) {
        // Only a lowercase letter directly followed by an uppercase one is split, so "URLPath"
        // gets no space and ends as "Urlpath".
        Pattern compile = Pattern.compile("([a-z])([A-Z])");
        compile.getClass();
        str.getClass();
        String replaceAll = compile.matcher(str).replaceAll("$1 $2");
        replaceAll.getClass();
        String replace2 = replaceAll.replace('_', ' ');
        replace2.getClass();
        Locale locale = Locale.ROOT;
        String lowerCase = replace2.toLowerCase(locale);
        lowerCase.getClass();
        if (lowerCase.length() > 0) {
            String valueOf = String.valueOf(lowerCase.charAt(0));
            valueOf.getClass();
            String upperCase = valueOf.toUpperCase(locale);
            upperCase.getClass();
            lowerCase = upperCase + lowerCase.substring(1);
        }
        return lowerCase;
    }
}
