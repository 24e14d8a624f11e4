/*
 * A holder bound to an adapter: attach records the adapter, bind the position and value shown.
 */
package unnamed;

public class ScopedHolderBase {
    public HolderAdapter adapter;
    public int position = -1;
    public Object value;

    public ScopedHolderBase() {
    }

    public ScopedHolderBase(HolderAdapter adapter) {
        this.adapter = adapter;
    }

    public void attach(HolderAdapter adapter) {
        this.adapter = adapter;
    }

    public void bind(int position, Object value) {
        this.position = position;
        this.value = value;
    }
}
