/*
 * Stand-in for Google Mobile Ads (not served here): an ad request with nothing to configure.
 * No ad is ever served for it.
 */
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    protected AdRequest(Builder builder) {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
