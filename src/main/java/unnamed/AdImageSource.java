/*
 * A native ad image behind the INativeAdImage binder interface: its URI and scale.
 */
package unnamed;

import android.net.Uri;
import android.os.IInterface;
import android.os.RemoteException;

public interface AdImageSource extends IInterface {
    String DESCRIPTOR = "com.google.android.gms.ads.internal.formats.client.INativeAdImage";
    int TRANSACTION_GET_URI = android.os.IBinder.FIRST_CALL_TRANSACTION;
    int TRANSACTION_GET_SCALE = android.os.IBinder.FIRST_CALL_TRANSACTION + 1;

    Uri getUri() throws RemoteException;

    double getScale() throws RemoteException;
}
