/*
 * An immutable pairing of a toggle key with its label text.
 */
package unnamed;

public final class ToggleSpec {
    public final String key;
    public final String label;

    public ToggleSpec(String key, String label) {
        this.key = key;
        this.label = label;
    }
}
