package unnamed;

public class ScopedViewHolder extends ScopedHolderBase {
    public ScopedViewHolder(HolderAdapter adapter) {
        super(adapter);
        adapter.openScope();
    }

    @Override
    public void attach(HolderAdapter adapter) {
    }

    @Override
    public void bind(int position, Object value) {
        super.bind(position, value);
    }

    public ScopedViewHolder() {
    }
}
