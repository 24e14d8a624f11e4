/*
 * Store callbacks chosen by a type byte, and the failure helper of reflective instance creation.
 * Type 11 reads the distinct event contexts that still have stored events from the database it is
 * given.
 */
package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

public final class StoreCallback implements Function1 {
    public final byte type;

    public StoreCallback(byte type) {
        this.type = type;
    }

    @Override
    public Object invoke(Object db) {
        ArrayList<EventContext> contexts = new ArrayList<>();
        Cursor cursor = ((SQLiteDatabase) db).rawQuery("SELECT distinct t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id", new String[0]);
        try {
            while (cursor.moveToNext()) {
                contexts.add(new EventContext(cursor.getString(0), cursor.getInt(1), cursor.isNull(2) ? null : cursor.getBlob(2)));
            }
        } finally {
            cursor.close();
        }
        return contexts;
    }

    public static void fail(String message, Throwable cause) {
        throw new RuntimeException(message, cause);
    }
}
