package unnamed;

public class ScopedViewHolder extends rf4 {
    public ScopedViewHolder(gg4 adapter) {
        super(adapter);
        adapter.a.s();
    }

    @Override
    public void c(gg4 adapter) {
    }

    @Override
    public void d(int position, yg1 value) {
        super.d(position, value);
    }

    public ScopedViewHolder() {
    }
}
