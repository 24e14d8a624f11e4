/*
 * Stand-in for Google Mobile Ads (not served here): the AdChoices info and image types of a
 * native ad.
 */
package com.google.android.gms.ads.formats;

import android.net.Uri;

import java.util.List;

public abstract class NativeAd {
    public abstract static class AdChoicesInfo {
        public abstract List<Image> getImages();

        public abstract CharSequence getText();
    }

    public abstract static class Image {
        public abstract Uri getUri();

        public abstract double getScale();
    }
}
