/*
 * A floating toolbar that adds the window insets of the sides flagged to its layout margins;
 * the margins it was laid out with are kept as the base.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.ViewGroup;

import com.google.android.material.floatingtoolbar.FloatingToolbarLayout;

public class InsetsFloatingToolbarLayout extends FloatingToolbarLayout {
    public boolean marginLeft = true;
    public boolean marginTop = true;
    public boolean marginRight = true;
    public boolean marginBottom = true;
    public int leftInset;
    public int topInset;
    public int rightInset;
    public int bottomInset;
    private Rect originalMargins;

    public InsetsFloatingToolbarLayout(Context context) {
        super(context);
    }

    public void updateMargins() {
        if (!(getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) getLayoutParams();
        if (originalMargins == null) {
            originalMargins = new Rect(lp.leftMargin, lp.topMargin, lp.rightMargin, lp.bottomMargin);
        }
        lp.setMargins(originalMargins.left + (marginLeft ? leftInset : 0), originalMargins.top + (marginTop ? topInset : 0),
                originalMargins.right + (marginRight ? rightInset : 0), originalMargins.bottom + (marginBottom ? bottomInset : 0));
        requestLayout();
    }
}
