/*
 * The Gson instance that writes ringtone lists to the prefs cache.
 */
package unnamed;

import com.google.gson.Gson;

public final class RingtoneJson {
    public static final Gson serializer = new Gson();
}
