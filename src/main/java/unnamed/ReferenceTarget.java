package unnamed;

/** An object a TaggedDelegate refers to only weakly. */
public interface ReferenceTarget {
}
