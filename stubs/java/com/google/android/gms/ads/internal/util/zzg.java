/*
 * Stand-in for Google Mobile Ads (not served here): the SDK's request helper.
 */
package com.google.android.gms.ads.internal.util;

public interface zzg {
    /** When true, ad refreshes are skipped. */
    boolean zzx();
}
