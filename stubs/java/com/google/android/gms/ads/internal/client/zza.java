/*
 * Stand-in for Google Mobile Ads (not served here): the internal ad-click listener.
 */
package com.google.android.gms.ads.internal.client;

public interface zza {
    void onAdClicked();
}
