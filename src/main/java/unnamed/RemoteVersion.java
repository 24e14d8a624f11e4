/*
 * The catalog version the server reports: Known with its number, or Unknown when it could not be
 * read.
 */
package unnamed;

public abstract class RemoteVersion {
    public static final class Unknown extends RemoteVersion {
        public static final Unknown INSTANCE = new Unknown();
    }

    public static final class Known extends RemoteVersion {
        public final int version;

        public Known(int version) {
            this.version = version;
        }
    }
}
