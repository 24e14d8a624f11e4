/*
 * Captures a native ad's AdChoices text and images once, at construction, from a remote source.
 * The getters then serve these stored values, and remote failures are logged instead of thrown.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.internal.util.client.zzo;

import java.util.ArrayList;
import java.util.List;

public final class AdChoicesInfoImpl extends NativeAd.AdChoicesInfo {
    public final String text;
    public final ArrayList images = new ArrayList();

    public AdChoicesInfoImpl(AdChoicesInfoSource source) {
        AdImageSource image;
        String loadedText;
        try {
            // If fetching the text fails, the text is logged and set to an empty string, so it is
            // never null.
            loadedText = source.fetchText();
        } catch (RemoteException e) {
            zzo.zzg("", e);
            loadedText = "";
        }
        this.text = loadedText;
        try {
            for (Object obj : source.fetchImages()) {
                // An in-process binder is used directly through its local interface; a remote one
                // is wrapped in a proxy. Entries that are not binders are skipped. A failure
                // partway through keeps the images already added.
                if (obj instanceof IBinder) {
                    IBinder iBinder = (IBinder) obj;
                    IInterface localInterface = iBinder.queryLocalInterface(AdImageSource.DESCRIPTOR);
                    if (localInterface instanceof AdImageSource) {
                        image = (AdImageSource) localInterface;
                    } else {
                        image = new AdImageProxy(iBinder);
                    }
                } else {
                    image = null;
                }
                if (image != null) {
                    this.images.add(new AdImage(image));
                }
            }
        } catch (RemoteException e) {
            zzo.zzg("", e);
        }
    }

    @Override // com.google.android.gms.ads.formats.NativeAd.AdChoicesInfo
    public final List getImages() {
        // Returns the stored list itself, not a copy.
        return this.images;
    }

    @Override // com.google.android.gms.ads.formats.NativeAd.AdChoicesInfo
    public final CharSequence getText() {
        return this.text;
    }
}
