/*
 * An image field of a widget's profile: the props name, its title and the aspect ratio the picked
 * image is shown at.
 */
package unnamed;

public final class SocialField {
    public final String name;
    public final String title;
    public final float aspectRatio;

    public SocialField(String name, String title, float aspectRatio) {
        this.name = name;
        this.title = title;
        this.aspectRatio = aspectRatio;
    }
}
