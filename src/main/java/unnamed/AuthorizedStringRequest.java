/*
 * Volley string request that adds an HTTP Basic Authorization header, built from the settings
 * "api.user" and "api.password" (system properties, empty when unset), to each request it sends.
 */
package unnamed;

import android.util.Base64;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

public final class AuthorizedStringRequest extends StringRequest {
  public AuthorizedStringRequest(int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
    super(method, url, listener, errorListener);
  }

  private static final String USER = "api.user";
  private static final String PASS = "api.password";

  @Override
  public final Map<String, String> getHeaders() {
    Map<String, String> headers = new HashMap<>();
    // NO_WRAP keeps the Base64 value on one line, as a header value requires. The returned map
    // holds only this header.
    String credentials = Base64.encodeToString((System.getProperty(USER, "") + ":" + System.getProperty(PASS, "")).getBytes(), Base64.NO_WRAP);
    headers.put("Authorization", "Basic " + credentials);

    return headers;
  }
}
