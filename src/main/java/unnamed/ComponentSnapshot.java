/*
 * A copy of an AppContainer's dependencies, providers and scope taken at one moment.
 */
package unnamed;

/**
 * All seven fields are final, so a later change to an AppContainer does not reach an existing
 * snapshot.
 */
public final class ComponentSnapshot {
    public final Dependency first;
    public final Dependency second;
    public final Dependency third;
    public final Dependency fourth;
    public final DependencyProvider firstProvider;
    public final DependencyProvider secondProvider;
    public final DependencyScope scope;

    /**
     * Stores each reference exactly as given, without copying or null checks, so the objects
     * themselves stay shared with the caller.
     */
    public ComponentSnapshot(Dependency first, Dependency second, Dependency third, Dependency fourth,
            DependencyProvider firstProvider, DependencyProvider secondProvider, DependencyScope scope) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.scope = scope;
    }
}
