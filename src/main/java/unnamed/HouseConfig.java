package unnamed;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The promo config: an enabled flag, the formats and date window in which house ads take over
 * from AdMob, the campaigns, and the raw JSON for the tuning values.
 */
public class HouseConfig {
    public final boolean enabled;
    public final List<String> formats;
    public final long startMs;
    public final long endMs;
    public final List<HouseAd> ads = new ArrayList<>();
    private final JSONObject raw;

    public HouseConfig(JSONObject raw) {
        this.raw = raw;
        enabled = raw.optBoolean("enabled", true);
        formats = HouseAd.strings(raw.optJSONArray("formats"));
        startMs = HouseAds.parseDateMillis(raw, "start");
        endMs = HouseAds.parseDateMillis(raw, "end");
        JSONArray list = raw.optJSONArray("ads");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject item = list.optJSONObject(i);
            if (item != null && HouseAds.optNonEmptyString(item, "package") != null) {
                ads.add(new HouseAd(item));
            }
        }
    }

    public JSONObject raw() {
        return raw;
    }
}
