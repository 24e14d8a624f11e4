/*
 * Applies stored tints to a wrapped view's button or check-mark drawable and reads a compound
 * button's drawable and tint from styled attributes. applyButtonTint expects the view to be a
 * CompoundButton and applyCheckMarkTint an AppCompatCheckedTextView; each swaps in a tinted
 * mutable copy only when a tint list or mode is flagged. loadAttributes sets the drawable and tint
 * straight on the button rather than through these fields.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.DrawableUtils;
import androidx.appcompat.widget.TintTypedArray;
import androidx.core.view.ViewCompat;

public final class CompoundButtonTint {
    /**
     * The two has flags choose which of the stored values get applied; a null tint list is still
     * applied when its flag is set.
     */
    public boolean hasButtonTint = false;
    public boolean hasButtonTintMode = false;
    public boolean pending;
    public final TextView view;
    public ColorStateList buttonTintList = null;
    public PorterDuff.Mode buttonTintMode = null;

    public CompoundButtonTint(TextView view) {
        this.view = view;
    }

    public void applyButtonTint() {
        Drawable drawable = ((CompoundButton)this.view).getButtonDrawable();
        if (drawable != null && (this.hasButtonTint || this.hasButtonTintMode)) {
            // mutate gives this drawable its own state, so tinting it does not change other
            // drawables loaded from the same resource.
            drawable = drawable.mutate();
            if (this.hasButtonTint) {
                drawable.setTintList(this.buttonTintList);
            }

            if (this.hasButtonTintMode) {
                drawable.setTintMode(this.buttonTintMode);
            }

            // Copies the view's current drawable state so a stateful tint shows the right color
            // before the next state change.
            if (drawable.isStateful()) {
                drawable.setState(((CompoundButton)this.view).getDrawableState());
            }

            ((CompoundButton)this.view).setButtonDrawable(drawable);
        }

    }

    public void applyCheckMarkTint() {
        Drawable drawable = ((AppCompatCheckedTextView)this.view).getCheckMarkDrawable();
        if (drawable != null && (this.hasButtonTint || this.hasButtonTintMode)) {
            drawable = drawable.mutate();
            if (this.hasButtonTint) {
                drawable.setTintList(this.buttonTintList);
            }

            if (this.hasButtonTintMode) {
                drawable.setTintMode(this.buttonTintMode);
            }

            if (drawable.isStateful()) {
                drawable.setState(((AppCompatCheckedTextView)this.view).getDrawableState());
            }

            ((AppCompatCheckedTextView)this.view).setCheckMarkDrawable(drawable);
        }

    }

    /**
     * Index 1 gives the button drawable with index 0 as its fallback, index 2 the tint list and
     * index 3 the tint mode.
     */
    public void loadAttributes(AttributeSet attrs, int defStyleAttr) {
        CompoundButton button = (CompoundButton)this.view;
        Context context = button.getContext();
        int[] styleable = androidx.appcompat.R.styleable.CompoundButton;
        TintTypedArray attributes = TintTypedArray.obtainStyledAttributes(context, attrs, styleable, defStyleAttr, 0);
        TypedArray array = attributes.getWrappedTypeArray();
        ViewCompat.saveAttributeDataForStyleable(button, button.getContext(), styleable, attrs, attributes.getWrappedTypeArray(), defStyleAttr, 0);

        try {
            loadDrawable: {
                if (array.hasValue(1)) {
                    int resourceId = array.getResourceId(1, 0);
                    if (resourceId != 0) {
                        try {
                            button.setButtonDrawable(AppCompatResources.getDrawable(button.getContext(), resourceId));
                            // Leaves the labelled block, so index 0 is not read once index 1 has
                            // loaded.
                            break loadDrawable;
                        } catch (Resources.NotFoundException e) {
                            // Fall back to the other button attribute
                        }
                    }
                }

                // Reached when index 1 is missing, resolves to zero or its resource is not found.
                if (array.hasValue(0)) {
                    int resourceId = array.getResourceId(0, 0);
                    if (resourceId != 0) {
                        button.setButtonDrawable(AppCompatResources.getDrawable(button.getContext(), resourceId));
                    }
                }
            }

            if (array.hasValue(2)) {
                button.setButtonTintList(attributes.getColorStateList(2));
            }

            if (array.hasValue(3)) {
                // A missing value reads as -1 and is passed to parseTintMode with a null default.
                button.setButtonTintMode(DrawableUtils.parseTintMode(array.getInt(3, -1), null));
            }
        } finally {
            // Recycled in finally so the typed array is released even when loading a drawable
            // throws.
            attributes.recycle();
        }
    }
}
