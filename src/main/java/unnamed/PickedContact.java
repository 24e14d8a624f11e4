/*
 * A contact read from the picker: name, number, photo and thumbnail URIs, and the lookup URI text.
 */
package unnamed;

import android.net.Uri;

public final class PickedContact {
    public final String name;
    public final String number;
    public final Uri photoUri;
    public final Uri thumbnailUri;
    public final String lookupUri;

    public PickedContact(String name, String number, Uri photoUri, Uri thumbnailUri, String lookupUri) {
        this.name = name;
        this.number = number;
        this.photoUri = photoUri;
        this.thumbnailUri = thumbnailUri;
        this.lookupUri = lookupUri;
    }
}
