package unnamed;

public final class ProfileStore {
}
