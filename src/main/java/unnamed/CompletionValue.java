package unnamed;

/**
 * Interface without members, usable only as a type.
 */
public interface CompletionValue {
}
