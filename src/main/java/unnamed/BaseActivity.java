/*
 * Common base of the app's activities (WallpapersActivity, WallpaperDetailActivity, HouseAds'
 * hosts): an AppCompatActivity.
 */
package unnamed;

import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {
}
