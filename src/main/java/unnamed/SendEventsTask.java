/*
 * Sends one prepared JSON body in a single POST and, only after a 2xx answer, deducts the counts
 * it carried from those stored under "events" in prefs. It shares HouseAds.sendingEvents, cleared
 * on every exit, and HouseAds.nextSendAtMs, pushed back whenever the send fails.
 */
package unnamed;

import android.content.SharedPreferences;

import com.calroro.background.AppConst;

import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;

/**
 * Posts one batch of event counts. On success the sent counts are taken off the stored ones
 * (events recorded meanwhile stay); on failure the next upload waits 10 minutes.
 */
public class SendEventsTask implements Runnable {
    private final String body;
    private final SharedPreferences prefs;
    /**
     * Per event key, the counts that body reports; after success exactly these are deducted.
     */
    private final JSONObject sentCounts;

    public SendEventsTask(String body, SharedPreferences prefs, JSONObject sentCounts, byte kind) {
        this.body = body;
        this.prefs = prefs;
        this.sentCounts = sentCounts;
    }

    @Override
    public void run() {
        boolean sent = false;
        try {
            URL url = new URL(AppConst.backendUrl("https://api.promo.example/promo-api/events"));
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            try {
                // Connect limit 10 s, read limit 15 s, so a stalled server ends in an exception.
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(15000);
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
                int status = connection.getResponseCode();
                // Any status outside 200–299, such as 304 or 500, leaves sent false.
                sent = status >= 200 && status < 300;
            } finally {
                // Released before prefs are touched, whether or not writing the body threw.
                connection.disconnect();
            }
            if (sent) {
                JSONObject events = HouseAds.loadEvents(prefs);
                Iterator<String> keys = sentCounts.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // Counts recorded meanwhile survive: stored 5, sent 3 leaves 2; stored 3, sent
                    // 3 removes the key.
                    int left = events.optInt(key, 0) - sentCounts.optInt(key, 0);
                    if (left > 0) {
                        events.put(key, left);
                    } else {
                        events.remove(key);
                    }
                }
                prefs.edit().putString("events", events.toString()).apply();
            }
        } catch (Exception ignored) {
        } finally {
            // Also reached after exceptions; one thrown after a 2xx leaves sent true, so no delay
            // is set.
            if (!sent) {
                HouseAds.nextSendAtMs = System.currentTimeMillis() + 600000L;
            }
            HouseAds.sendingEvents = false;
        }
    }
}
