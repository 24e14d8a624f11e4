package unnamed;

/** The scope an AppContainer's dependencies live in. */
public interface DependencyScope {
}
