/*
 * Remote source of a native ad's AdChoices text and images (each image a binder).
 */
package unnamed;

import android.os.RemoteException;

import java.util.List;

public interface AdChoicesInfoSource {
    String fetchText() throws RemoteException;

    List fetchImages() throws RemoteException;
}
