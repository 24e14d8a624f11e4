/*
 * Stand-in for Google Mobile Ads (not served here): the holder of the SDK's flag registry.
 * No remote flags are served, so each flag reads as its default value.
 */
package com.google.android.gms.ads.internal.client;

import unnamed.FlagKey;

public final class zzba {
    private static final zzba INSTANCE = new zzba();

    public static zzba zzc() {
        return INSTANCE;
    }

    public Object getValue(FlagKey key) {
        return key.defaultValue;
    }
}
