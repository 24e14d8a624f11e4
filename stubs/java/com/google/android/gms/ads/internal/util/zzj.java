/*
 * Stand-in for Google Mobile Ads (not served here): the request helper, reporting whether the
 * app is in the background.
 */
package com.google.android.gms.ads.internal.util;

public class zzj implements zzg {
    private volatile boolean inBackground;

    public void zzB(boolean inBackground) {
        this.inBackground = inBackground;
    }

    @Override
    public boolean zzx() {
        return inBackground;
    }
}
