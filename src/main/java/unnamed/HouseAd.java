/*
 * Reads one campaign object from JSON into final fields and fills gaps with fallbacks. The
 * campaign id and title fall back to the package name, and the weight is at least 1. Rating and
 * downloads default to 0, and the formats and images lists keep only non-empty strings. The other
 * text fields come from HouseAds.optNonEmptyString, and the two dates come from
 * HouseAds.parseDateMillis.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One campaign of the promo config: the promoted app and what its card shows.
 */
public class HouseAd {
    public final String campaign;
    public final String packageName;
    public final List<String> formats;
    public final long startMs;
    public final long endMs;
    public final int weight;
    public final String title;
    public final String description;
    public final String iconUrl;
    public final String bannerUrl;
    public final List<String> images;
    public final float rating;
    public final long downloads;
    public final String ctaText;
    public final String url;

    public HouseAd(JSONObject json) {
        packageName = HouseAds.optNonEmptyString(json, "package");
        String id = HouseAds.optNonEmptyString(json, "campaign");
        // A null from optNonEmptyString makes the campaign id the package name.
        campaign = id == null ? packageName : id;
        formats = strings(json.optJSONArray("formats"));
        startMs = HouseAds.parseDateMillis(json, "start");
        endMs = HouseAds.parseDateMillis(json, "end");
        // A zero or negative weight is raised to 1. For example, "weight": -3 gives 1 and a
        // missing weight gives 1.
        weight = Math.max(1, json.optInt("weight", 1));
        String name = HouseAds.optNonEmptyString(json, "title");
        title = name == null ? packageName : name;
        description = HouseAds.optNonEmptyString(json, "description");
        iconUrl = HouseAds.optNonEmptyString(json, "icon");
        bannerUrl = HouseAds.optNonEmptyString(json, "banner");
        images = strings(json.optJSONArray("images"));
        rating = (float) json.optDouble("rating", 0);
        downloads = json.optLong("downloads", 0);
        ctaText = HouseAds.optNonEmptyString(json, "cta");
        url = HouseAds.optNonEmptyString(json, "url");
    }

    /**
     * A null array gives an empty list, and empty entries are dropped. For example, ["a", "", "b"]
     * gives [a, b].
     */
    static List<String> strings(JSONArray array) {
        List<String> list = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            String value = array.optString(i, "");
            if (!value.isEmpty()) {
                list.add(value);
            }
        }
        return list;
    }
}
