/*
 * The upload backend: its data encoder holds the JsonEncoderConfig that serializes a batch.
 */
package unnamed;

public final class CctBackend {
    public final TaggedDelegate dataEncoder;

    public CctBackend(TaggedDelegate dataEncoder) {
        this.dataEncoder = dataEncoder;
    }
}
