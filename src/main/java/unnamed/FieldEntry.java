/*
 * A text field of a widget's profile: the props name and its title.
 */
package unnamed;

public final class FieldEntry {
    public final String name;
    public final String title;

    public FieldEntry(String name, String title) {
        this.name = name;
        this.title = title;
    }
}
