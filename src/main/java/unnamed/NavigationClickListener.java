/*
 * Header clicks of WallpapersActivity: kind 0 (back arrow) goes back through the back-pressed
 * dispatcher, kind 1 (more apps) opens the app list of LauncherGridActivity.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.calroro.background.WallpapersActivity;

public class NavigationClickListener implements View.OnClickListener {
    public final WallpapersActivity activity;
    public final byte kind;

    public NavigationClickListener(WallpapersActivity activity, byte kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 0) {
            activity.getOnBackPressedDispatcher().onBackPressed();
        } else {
            activity.startActivity(new Intent().setClassName(activity, "com.calroro.activities.LauncherGridActivity"));
        }
    }
}
