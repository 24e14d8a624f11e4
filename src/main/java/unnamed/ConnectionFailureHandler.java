/*
 * Routes the outcome of a client connection request. Cancelling reports success to the client's
 * callbacks. A failure either switches to a local fallback or is reported to the callbacks and
 * then passed to the client's failure handler.
 */
package unnamed;

import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.BaseClientRequest;
import com.google.android.gms.common.internal.ServiceClient;

public final class ConnectionFailureHandler extends BaseClientRequest {

    public final ServiceClient client;

    public ConnectionFailureHandler(ServiceClient serviceClient, int statusCode, Bundle resolution) {
        super(serviceClient, statusCode, resolution);
        client = serviceClient;
    }

    @Override // unnamed.BaseClientRequest
    public final boolean handleCancel() {
        client.connectionCallbacks.reportResult(ConnectionResult.RESULT_SUCCESS);
        return true;
    }

    @Override // unnamed.BaseClientRequest
    public final void onFailure(ConnectionResult connectionResult) {
        // The fallback is taken only when both checks pass, and in that case the failure is
        // neither reported nor passed to onConnectionFailed.
        if (client.enableLocalFallback() && client.isLocalFallbackAvailable()) {
            client.triggerLocalFallback(16);
            return;
        }
        client.connectionCallbacks.reportResult(connectionResult);
        client.onConnectionFailed(connectionResult);
    }
}
