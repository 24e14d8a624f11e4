package unnamed;

public final class ToggleSpec {
}
