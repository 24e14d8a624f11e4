/*
 * A closeable writer that also answers queries through a callback.
 */
package unnamed;

import java.io.Closeable;

public interface ResourceWriter extends Closeable {
    @Override
    void close();

    Object query(Object callback);
}
