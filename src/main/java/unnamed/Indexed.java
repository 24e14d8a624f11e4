package unnamed;

public final class Indexed {
    private int index;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /** Run after each setInt, so a screen can redraw when the value changes. */
    public Runnable onChange;

    public int getInt() {
        return index;
    }

    public void setInt(int value) {
        this.index = value;
        if (onChange != null) {
            onChange.run();
        }
    }
}
