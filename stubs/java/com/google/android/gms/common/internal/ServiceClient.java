/*
 * Stand-in for Google Play services' BaseGmsClient (served only under obfuscated names): a client
 * bound to a remote service that reports each connection outcome to its callbacks and may fall
 * back to a local service. Subclasses override the fallback checks.
 */
package com.google.android.gms.common.internal;

import com.google.android.gms.common.ConnectionResult;

public class ServiceClient {
    public interface ResultCallbacks {
        void reportResult(ConnectionResult result);
    }

    public ResultCallbacks connectionCallbacks;
    public ConnectionResult lastFailure;
    public int fallbackCause;

    public ServiceClient(ResultCallbacks connectionCallbacks) {
        this.connectionCallbacks = connectionCallbacks;
    }

    public boolean enableLocalFallback() {
        return false;
    }

    public boolean isLocalFallbackAvailable() {
        return false;
    }

    public void triggerLocalFallback(int cause) {
        fallbackCause = cause;
    }

    public void onConnectionFailed(ConnectionResult result) {
        lastFailure = result;
    }
}
