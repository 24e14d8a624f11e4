package unnamed;

public final class ItemListBuilder {
    public final GestureState content = new GestureState();
}
