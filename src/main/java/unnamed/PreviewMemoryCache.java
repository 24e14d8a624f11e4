/*
 * Least-recently-used cache of widget previews by preview key, sized in bitmap bytes.
 */
package unnamed;

import android.util.LruCache;

public final class PreviewMemoryCache extends LruCache<String, PreviewEntry> {
    public PreviewMemoryCache(int maxBytes) {
        super(maxBytes);
    }

    @Override
    protected int sizeOf(String key, PreviewEntry value) {
        return value.image.getByteCount();
    }
}
