/*
 * Keeps the shape, bounds and clip path used to clip a FrameLayout to its outline. applyOutline
 * turns outline clipping on unless clipDisabled is set. It redraws the whole view when clipping is
 * disabled and refreshes only the outline otherwise. drawShape renders the shape into clipPath for
 * the current bounds.
 */
package unnamed;

import android.graphics.Path;
import android.graphics.RectF;
import android.widget.FrameLayout;

import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.ShapeAppearancePathProvider;

public abstract class OutlineClipDelegate {
   public ShapeAppearanceModel shape;
   public boolean clipDisabled = false;
   public boolean dirty = false;
   public RectF bounds = new RectF();
   public final Path clipPath = new Path();

   public void applyOutline(FrameLayout view) {
      view.setClipToOutline(!this.clipDisabled);
      if (this.clipDisabled) {
         view.invalidate();
      } else {
         view.invalidateOutline();
      }

   }

   public boolean isClipDisabled() {
      return this.clipDisabled;
   }

   public final void drawShape() {
      RectF bounds = this.bounds;
      // Inverted bounds (left > right or top > bottom) skip drawing and leave clipPath as it was;
      // the all-zero default bounds still pass.
      if (bounds.left <= bounds.right && bounds.top <= bounds.bottom) {
         ShapeAppearanceModel shape = this.shape;
         if (shape != null) {
            ShapeAppearancePathProvider.getInstance().calculatePath(shape, null, 1.0F, bounds, null, this.clipPath);
         }
      }

   }
}
