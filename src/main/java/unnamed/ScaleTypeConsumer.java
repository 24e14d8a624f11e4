/*
 * Single-method callback that receives an ImageView scale type.
 */
package unnamed;

import android.widget.ImageView;

public interface ScaleTypeConsumer {
   void setScaleType(ImageView.ScaleType scaleType);
}
