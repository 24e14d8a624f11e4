/*
 * Plain holder of a few values for several roles, told apart by the byte tag it is built with.
 * Tag 9 is the content-info role used before Android 7.1: the content URI, its description and
 * the optional link URI.
 */
package unnamed;

public class TypedAttributes {

    public final byte type;
    public Object contentUri;
    public Object description;
    public Object linkUri;
    /** Upload request role: the URL, the optional API key and the BatchPayload body. */
    public Object url;
    public Object apiKey;
    public Object body;

    public TypedAttributes(Object contentUri, Object description, Object linkUri, byte type) {
        this.type = type;
        this.contentUri = contentUri;
        this.description = description;
        this.linkUri = linkUri;
    }
}
