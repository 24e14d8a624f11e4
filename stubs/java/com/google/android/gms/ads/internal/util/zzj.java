/*
 * Stand-in for Google Mobile Ads (not served here): the request helper; refreshes are skipped
 * while its flag is set.
 */
package com.google.android.gms.ads.internal.util;

public class zzj implements zzg {
    public volatile boolean skipRefresh;

    @Override
    public boolean zzx() {
        return skipRefresh;
    }
}
