/*
 * Stand-in for Google Mobile Ads (not served here): the SDK's client-side logger.
 */
package com.google.android.gms.ads.internal.util.client;

import android.util.Log;

public final class zzo {
    public static void zzg(String message, Throwable t) {
        Log.e("Ads", message, t);
    }
}
