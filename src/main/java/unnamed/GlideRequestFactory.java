/*
 * Creates Glide request managers for the Glide instance it was built with.
 */
package unnamed;

import com.bumptech.glide.Glide;

public final class GlideRequestFactory {
    public final Glide glide;

    public GlideRequestFactory(Glide glide) {
        this.glide = glide;
    }
}
