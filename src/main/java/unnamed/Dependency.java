package unnamed;

/** One dependency an AppContainer holds for its components. */
public interface Dependency {
}
