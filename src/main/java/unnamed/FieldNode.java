/*
 * One element of a widget layout tree as SocialLinks walks it: its type ("text" or "image"), the
 * text or image source that may bind "{props.name}", its key, label, placeholder, bounds and
 * children.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class FieldNode {
    public String type = "";
    public String key;
    public String label = "";
    public String placeholder;
    public String text = "";
    public String src = "";
    public ElementBounds bounds = new ElementBounds(0f, 0f);
    public List children = new ArrayList();
}
