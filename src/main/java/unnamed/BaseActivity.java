/*
 * Base of the app's screens: a FragmentActivity that the wallpaper screens and house ads use as
 * their host.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

public class BaseActivity extends FragmentActivity {

    public boolean onSupportNavigateUp() {
        return false;
    }
}
