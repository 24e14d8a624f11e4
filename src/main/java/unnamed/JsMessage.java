package unnamed;

/** A message posted from a page's JavaScript: a string or an array buffer. */
public final class JsMessage {
    public final String text;
    public final byte[] bytes;
    public final boolean isArrayBuffer;

    public JsMessage(String text) {
        this.text = text;
        this.bytes = null;
        this.isArrayBuffer = false;
    }

    public JsMessage(byte[] bytes) {
        this.text = null;
        this.bytes = bytes;
        this.isArrayBuffer = true;
    }
}
