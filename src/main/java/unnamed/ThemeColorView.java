/*
 * Reads the parent view's background color after each configuration change and passes it to the
 * listeners kept on the WidgetHost. The last color is stored on the host, so listeners run only
 * when the color actually changes.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * View that forwards the parent's background color to the host's listeners on configuration changes.
 */
public final class ThemeColorView extends View {
    public ThemeColorView(final WidgetHost owner, final Context context, ViewGroup parent) {
        super(context);
        this.owner = owner;
        this.parent = parent;
    }

    @Override
    public final void onConfigurationChanged(final Configuration newConfig) {
        final ArrayList listeners = owner.listeners;
        final Drawable bg = this.parent.getBackground();
        final int newColor;
        // A background that is not a ColorDrawable, including none, is treated as color 0.
        if (bg instanceof ColorDrawable) newColor = ((ColorDrawable)bg).getColor(); else newColor = 0;
        if (owner.lastColor != newColor) {
            owner.lastColor = newColor;
            for (int i = listeners.size() - 1; i >= 0; i--) ((ColorChangeListener) listeners.get(i)).onColorChanged(newColor);
        }
    }

    public final WidgetHost owner;
    public final ViewGroup parent;
}
