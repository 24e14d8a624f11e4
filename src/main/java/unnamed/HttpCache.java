/*
 * Asks the server for the current catalog version through an OkHttp client with an on-disk HTTP
 * cache, so a version answer the server lets clients cache is not fetched again.
 */
package unnamed;

import com.calroro.background.AppConst;

import org.json.JSONObject;

import java.io.File;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class HttpCache {
    public static final String VERSION_URL =
            "https://api.widgets-host.example/functions/v1/launcher-widgets-api/api/launcher-widgets/themes/version";

    public final OkHttpClient client;

    public HttpCache(Cache store) {
        client = new OkHttpClient.Builder().cache(store).build();
    }

    public static Cache openCacheStore(File dir) {
        return new Cache(dir, 1024L * 1024L);
    }

    /** The version request for a client that holds catalog version [current]. */
    public String versionKey(int current) {
        return AppConst.backendUrl(VERSION_URL) + "?current=" + current;
    }

    /** Any failure, or an answer without catalogVersion, gives Unknown. */
    public RemoteVersion lookup(String key) {
        try (Response response = client.newCall(new Request.Builder().url(key).get().build()).execute()) {
            if (!response.isSuccessful()) return RemoteVersion.Unknown.INSTANCE;
            return new RemoteVersion.Known(new JSONObject(response.body().string()).getInt("catalogVersion"));
        } catch (Exception e) {
            return RemoteVersion.Unknown.INSTANCE;
        }
    }
}
