/*
 * Volley callbacks without UI work: with an activity it takes the download-link reply of
 * WallpaperDetailActivity.requestDownloadLink; kind 11 (download link) and kind 12 (categories)
 * log a failed request.
 */
package unnamed;

import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.calroro.background.WallpaperDetailActivity;

import org.json.JSONObject;

public class WallpaperRequestCallbacks implements Response.Listener<JSONObject>, Response.ErrorListener {
    public final WallpaperDetailActivity activity;
    public final byte kind;

    public WallpaperRequestCallbacks(WallpaperDetailActivity activity) {
        this.activity = activity;
        this.kind = 0;
    }

    public WallpaperRequestCallbacks(byte kind) {
        this.activity = null;
        this.kind = kind;
    }

    @Override
    public void onResponse(JSONObject response) {
        Log.d("WallpaperDetail", "download link for " + activity.wallpaperId + ": " + response);
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        Log.w(kind == 12 ? "WallpapersActivity" : "WallpaperDetail", "request failed", error);
    }
}
