package unnamed;

import android.widget.EditText;

/** An edit text a TaggedDelegate works on. */
public final class TextFieldBinding {
    public final EditText editText;
    public final byte type;

    public TextFieldBinding(EditText editText, byte type) {
        this.editText = editText;
        this.type = type;
    }
}
