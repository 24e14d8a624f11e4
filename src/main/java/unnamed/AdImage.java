/*
 * A native ad image whose URI and scale are read once from its source; a remote failure is
 * logged and leaves a null URI and a scale of 1.
 */
package unnamed;

import android.net.Uri;
import android.os.RemoteException;

import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.internal.util.client.zzo;

public final class AdImage extends NativeAd.Image {
    public final AdImageSource source;
    public Uri uri;
    public double scale = 1.0d;

    public AdImage(AdImageSource source) {
        this.source = source;
        try {
            uri = source.getUri();
            scale = source.getScale();
        } catch (RemoteException e) {
            zzo.zzg("", e);
        }
    }

    @Override
    public Uri getUri() {
        return uri;
    }

    @Override
    public double getScale() {
        return scale;
    }
}
