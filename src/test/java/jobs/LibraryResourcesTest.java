/*
 * The libraries' resources are compiled with the app's: a library attribute reaches
 * CompoundButtonTint, and material's floating toolbar builds in a material (AppCompat) theme and
 * takes its insets through TaggedDelegate, which also hands a coordinator's insets to its children's
 * behaviors.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.CompoundButtonTint;
import unnamed.InsetsCoordinatorLayout;
import unnamed.InsetsFloatingToolbarLayout;
import unnamed.TaggedDelegate;

@RunWith(RobolectricTestRunner.class)
public class LibraryResourcesTest {

    @Test
    public void libraryAttributeTintsAndToolbarTakesInsets() {
        // The activity comes from a full Robolectric setup, so its context can resolve both the
        // app's and the libraries' compiled resources and attributes.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The Material3 theme is set before any view is built, so the toolbar constructed later
        // resolves its Material attributes against this theme.
        activity.setTheme(com.google.android.material.R.style.Theme_Material3_Light);
        // The attribute set carries only the AppCompat buttonTint attribute, as "#ff0000"; the
        // CheckBox gets it too, but the assertion checks the tint that loadAttributes reads from
        // these attrs with a default style of 0.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(androidx.appcompat.R.attr.buttonTint, "#ff0000").build();
        CheckBox box = new CheckBox(activity, attrs);
        new CompoundButtonTint(box).loadAttributes(attrs, 0);
        // The red string must come back as Color.RED, the tint list's default color.
        assertEquals(Color.RED, box.getButtonTintList().getDefaultColor());

        InsetsFloatingToolbarLayout toolbar = new InsetsFloatingToolbarLayout(activity);
        // Every margin starts at 5 so the assertions can tell added insets apart from the starting
        // values.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(100, 100);
        params.setMargins(5, 5, 5, 5);
        // The toolbar is attached to a FrameLayout with these params, so the margins it changes
        // live in the params object this test keeps.
        new FrameLayout(activity).addView(toolbar, params);
        ViewCompat.setOnApplyWindowInsetsListener(toolbar, new TaggedDelegate(toolbar, (byte) 7));
        // The system-bar insets are left 1, top 2, right 3, bottom 4; the assertions expect each
        // one added to its margin: 5+1=6, 5+2=7, 5+3=8, 5+4=9.
        ViewCompat.dispatchApplyWindowInsets(toolbar, new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(1, 2, 3, 4)).build());
        assertEquals(6, params.leftMargin);
        assertEquals(7, params.topMargin);
        assertEquals(8, params.rightMargin);
        assertEquals(9, params.bottomMargin);

        InsetsCoordinatorLayout coordinator = new InsetsCoordinatorLayout(activity);
        View child = new View(activity);
        // The child asks for system windows, so the coordinator has a reason to hand it the
        // insets.
        child.setFitsSystemWindows(true);
        CoordinatorLayout.LayoutParams childParams = new CoordinatorLayout.LayoutParams(10, 10);
        // A one-element array lets the anonymous behavior record the insets it receives, because
        // an anonymous class can only capture effectively final locals.
        WindowInsetsCompat[] seen = new WindowInsetsCompat[1];
        childParams.setBehavior(new CoordinatorLayout.Behavior<View>() {
            @Override
            public WindowInsetsCompat onApplyWindowInsets(CoordinatorLayout parent, View view, WindowInsetsCompat given) {
                seen[0] = given;
                // Returning CONSUMED lets the test check that the behavior's answer is what the
                // delegate reports as left over.
                return WindowInsetsCompat.CONSUMED;
            }
        });
        coordinator.addView(child, childParams);
        WindowInsetsCompat bars = new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 24, 0, 0)).build();
        // The delegate is called directly with 24 pixels of top bar; the test expects the child's
        // behavior to receive that very insets object and the returned insets to be consumed.
        WindowInsetsCompat left = new TaggedDelegate(coordinator, (byte) 6).onApplyWindowInsets(coordinator, bars);
        assertEquals(bars, seen[0]);
        assertTrue(left.isConsumed());
    }
}
