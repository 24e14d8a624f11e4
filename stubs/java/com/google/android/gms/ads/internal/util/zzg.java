/*
 * Stand-in for Google Mobile Ads (not served here): the SDK's request helper.
 */
package com.google.android.gms.ads.internal.util;

public interface zzg {
    /** True while the app is in the background. */
    boolean zzx();
}
