/*
 * A closeable writer that also answers queries through a callback.
 */
package unnamed;

import android.database.sqlite.SQLiteDatabase;

import java.io.Closeable;

public interface ResourceWriter extends Closeable {
    @Override
    void close();

    Object query(Object callback);

    /** The database the store writes to. */
    SQLiteDatabase getDatabase();

    /** The store clock's current time in milliseconds. */
    long getTime();
}
