/*
 * Stand-in for the request callback of Google Play services' BaseGmsClient, which the served
 * play-services-basement holds only under obfuscated names: holds the status code and resolution
 * of one connection request for its client.
 */
package com.google.android.gms.common.internal;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

public abstract class BaseClientRequest {
    public final int statusCode;
    public final Bundle resolution;

    public BaseClientRequest(ServiceClient client, int statusCode, Bundle resolution) {
        this.statusCode = statusCode;
        this.resolution = resolution;
    }

    public abstract boolean handleCancel();

    public abstract void onFailure(ConnectionResult connectionResult);
}
