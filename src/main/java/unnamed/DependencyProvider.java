package unnamed;

/** Supplies a dependency on demand. */
public interface DependencyProvider {
}
