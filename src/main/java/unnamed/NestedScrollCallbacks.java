/*
 * Callbacks for nested scrolling between a child and its scrolling target, covering the start,
 * accept, pre-scroll, scroll and stop stages. startNestedScroll's boolean tells whether to take
 * part.
 */
package unnamed;

import android.view.View;

public interface NestedScrollCallbacks {
   void acceptNestedScroll(View child, View target, int axes, int type);

   boolean startNestedScroll(View child, View target, int axes, int type);

   void stopNestedScroll(int type, View target);

   void preNestedScroll(View target, int dx, int dy, int[] consumed, int type);

   void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type);
}
