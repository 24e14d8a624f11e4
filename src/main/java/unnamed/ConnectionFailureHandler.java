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

    public ConnectionFailureHandler(ServiceClient serviceClient, int i, Bundle bundle) {
        super(serviceClient, i, bundle);
        client = serviceClient;
    }

    @Override // unnamed.BaseClientRequest
    public final boolean handleCancel() {
        client.connectionCallbacks.reportResult(ConnectionResult.RESULT_SUCCESS);
        return true;
    }

    @Override // unnamed.BaseClientRequest
    public final void onFailure(ConnectionResult connectionResult) {
        ServiceClient serviceClient = client;
        // The fallback is taken only when both checks pass, and in that case the failure is
        // neither reported nor passed to onConnectionFailed.
        if (serviceClient.enableLocalFallback() && serviceClient.isLocalFallbackAvailable()) {
            serviceClient.triggerLocalFallback(16);
            return;
        }
        serviceClient.connectionCallbacks.reportResult(connectionResult);
        serviceClient.onConnectionFailed(connectionResult);
    }
}
