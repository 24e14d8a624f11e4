/*
 * WallpapersActivity's callbacks in one place: the categories reply (saved to "categories_prefs"
 * and shown in the row), a failed page load, a tapped wallpaper (opens WallpaperDetailActivity
 * with the item as "item_json"), a tapped category (reloads the grid from offset 0) and the
 * detail screen's result (an updated item replaces the one with the same id; a paid item asks to
 * remove ads, and yes opens HomeActivity's billing flow).
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.calroro.activities.HomeActivity;
import com.calroro.background.WallpaperDetailActivity;
import com.calroro.background.WallpapersActivity;
import com.calroro.entity.CategoriesResponse;
import com.calroro.entity.WallpaperItem;
import com.marwa.theme.win10.computer.theme.R;

/**
 * One instance serves as the categories reply listener, the page-load error listener, the
 * detail-screen result callback and the target of item and category taps.
 */
public class WallpapersCallback implements Response.Listener<String>, Response.ErrorListener,
        ActivityResultCallback<ActivityResult> {
    public final WallpapersActivity activity;

    public WallpapersCallback(WallpapersActivity activity) {
        this.activity = activity;
    }

    /**
     * Only a parsed reply with success true and non-null data is saved and shown. The raw string
     * is stored so it can be parsed again later; a failed parse is printed and changes nothing.
     */
    @Override
    public void onResponse(String response) {
        try {
            CategoriesResponse categories = (CategoriesResponse) new JsonParser().fromJson(CategoriesResponse.class, response);
            if (categories != null && categories.success && categories.data != null) {
                activity.getSharedPreferences("categories_prefs", Activity.MODE_PRIVATE).edit()
                        .putString("stock_categories_data", response).apply();
                activity.updateCategories(categories.data.stockWallpapers);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Clearing loading lets the next load start. showState then hides the progress bar and
        // shows the empty message if nothing is loaded.
        activity.loading = false;
        WallpaperResponseListener.showState(activity);
    }

    /**
     * The item travels to the detail screen as JSON, and "is_stock" is always true here. The
     * launch goes through resultLauncher so that the detail screen's result can come back.
     */
    public void onItemClick(WallpaperItem item) {
        Intent intent = new Intent(activity, WallpaperDetailActivity.class);
        intent.putExtra("item_json", new JsonParser().toJson(item));
        intent.putExtra("is_stock", true);
        activity.resultLauncher.launch(intent);
    }

    public void onCategoryClick(int position) {
        CategoriesAdapter adapter = activity.categoriesAdapter;
        int previousPosition = adapter.selectedPosition;
        adapter.selectedPosition = position;
        // Notifying both the old and new positions redraws only the two rows whose highlight
        // changes. Tapping the selected row notifies the same row twice.
        adapter.notifyItemChanged(previousPosition);
        adapter.notifyItemChanged(position);
        // A position outside the categories list throws IndexOutOfBoundsException.
        activity.selectedCategory = activity.categories.get(position);
        // Resetting the offset and both flags makes the next call load a fresh first page. The
        // false argument means it is not a load-more, so showPage clears the list.
        activity.offset = 0;
        activity.loaded = false;
        activity.loading = false;
        activity.loadWallpapers(activity.selectedCategory, false);
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        Intent data = result.getData();
        // The remove-ads check comes first and returns, so an updated item in the same result is
        // ignored.
        if (result.getResultCode() == Activity.RESULT_OK && data != null && data.getBooleanExtra("isRemoveAds", false)) {
            new AlertDialog.Builder(activity).setMessage(R.string.remove_ads_ask)
                    .setPositiveButton(android.R.string.yes, (dialog, which) -> activity.startActivity(
                            new Intent(activity, HomeActivity.class).putExtra(HomeActivity.EXTRA_REMOVE_ADS, true)))
                    .setNegativeButton(android.R.string.no, null).show();
            return;
        }
        if (result.getResultCode() != Activity.RESULT_OK || data == null || !data.hasExtra("updated_item_json")) return;
        // A malformed or null item ends in the catch block and leaves the list unchanged.
        try {
            WallpaperItem updated = (WallpaperItem) new JsonParser().fromJson(WallpaperItem.class, data.getStringExtra("updated_item_json"));
            for (int i = 0; i < activity.wallpapers.size(); i++) {
                // Every row with a matching id is replaced, not only the first, and each replaced
                // row is redrawn on its own. An item with a null id replaces nothing.
                if (updated.id != null && updated.id.equals(activity.wallpapers.get(i).id)) {
                    activity.wallpapers.set(i, updated);
                    activity.wallpapersAdapter.notifyItemChanged(i);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
