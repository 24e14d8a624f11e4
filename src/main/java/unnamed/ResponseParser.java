/*
 * Reads an upload response body: {"nextRequestWaitMillis": n}, given as a number or a string.
 */
package unnamed;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;
import java.io.Reader;

public final class ResponseParser {
    public final long waitMillis;

    public ResponseParser(long waitMillis) {
        this.waitMillis = waitMillis;
    }

    public static ResponseParser parse(Reader reader) throws IOException {
        JsonReader json = new JsonReader(reader);
        // A boxed Long, so a missing field stays null and can be told apart from a wait of 0.
        Long wait = null;
        json.beginObject();
        while (json.hasNext()) {
            if (json.nextName().equals("nextRequestWaitMillis")) {
                // Both the string "1500" and the number 1500 give 1500. A non-numeric string
                // throws NumberFormatException, and if the key repeats, the last value wins.
                wait = json.peek() == JsonToken.STRING ? Long.parseLong(json.nextString()) : json.nextLong();
            } else {
                // Any other field is skipped, whatever its type.
                json.skipValue();
            }
        }
        json.endObject();
        // The body must contain the field, or parsing fails with an IOException even when the JSON
        // is valid.
        if (wait == null) {
            throw new IOException("Response is missing nextRequestWaitMillis field.");
        }
        return new ResponseParser(wait);
    }
}
