/*
 * A Volley JSON request whose backend URL goes through the app's one backend setting.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.calroro.background.AppConst;

import org.json.JSONObject;

public class ApiRequest extends JsonObjectRequest {

    public ApiRequest(int method, String url, JSONObject body, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, AppConst.backendUrl(url), body, listener, errorListener);
    }
}
