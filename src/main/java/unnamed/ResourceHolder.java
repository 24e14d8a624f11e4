/*
 * Groups several lazily provided resources and a data store. Closing it closes only the writer
 * taken from writerProvider; the other providers and dataStore stay open.
 */
package unnamed;

import java.io.Closeable;

public final class ResourceHolder implements Closeable {
   public LazyProvider primary;
   public ExecutorHolder lazyHolder;
   public LazyProvider bufferProvider;
   public DataStore dataStore;
   public LazyProvider writerProvider;
   public LazyProvider readerProvider;

   public final void close() {
      ((ResourceWriter)this.writerProvider.get()).close();
   }
}
