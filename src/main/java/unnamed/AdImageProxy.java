/*
 * Reaches an AdImageSource in another process through its binder.
 */
package unnamed;

import android.net.Uri;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdImageProxy implements AdImageSource {
    public final IBinder remote;

    public AdImageProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    /**
     * Writes the interface token, transacts, and lets readException rethrow any exception sent
     * from the remote side. data is always recycled. reply is recycled here only if a
     * RuntimeException escapes; otherwise the caller owns it and must recycle it.
     */
    private Parcel call(int code) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(DESCRIPTOR);
            remote.transact(code, data, reply, 0);
            reply.readException();
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
        return reply;
    }

    @Override
    public Uri getUri() throws RemoteException {
        Parcel reply = call(TRANSACTION_GET_URI);
        try {
            // A nullable Uri is preceded by an int flag, and a nonzero flag means a Uri follows.
            return reply.readInt() != 0 ? Uri.CREATOR.createFromParcel(reply) : null;
        } finally {
            reply.recycle();
        }
    }

    @Override
    public double getScale() throws RemoteException {
        Parcel reply = call(TRANSACTION_GET_SCALE);
        try {
            return reply.readDouble();
        } finally {
            reply.recycle();
        }
    }
}
