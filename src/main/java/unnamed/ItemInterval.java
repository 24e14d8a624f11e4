/*
 * An item interval's parts: a kind, the key and content-type functions, the item content and a
 * flag.
 */
package unnamed;

public final class ItemInterval {
    public final byte kind;
    public final Object key;
    public final Object type;
    public final Object content;
    public final boolean flag;

    public ItemInterval(byte kind, Object key, Object type, Object content, boolean flag) {
        this.kind = kind;
        this.key = key;
        this.type = type;
        this.content = content;
        this.flag = flag;
    }
}
