/*
 * Handles clicks on the wallpaper detail screen, choosing what to do from an action code fixed at
 * construction. Codes 0 and 1 switch the activity's scrollable selection off and on, and code 2
 * closes the screen. Code 3 applies the item as a parallax, video, 3D or still wallpaper, based on
 * the activity's type flags. Any other code downloads the still image. For a paid item while ads
 * are not removed, code 3 and the default branch instead return a remove-ads result and finish.
 * Applying one live type switches the other two off, sets the static wallpaperUpdated flag and
 * returns refresh flags to the caller.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Toast;

import com.calroro.activities.HomeActivity;
import com.calroro.background.WallpaperDetailActivity;
import com.calroro.entity.WallpaperItem;

public final class WallpaperDetailClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; any value other than 0 to 3 falls through to the download
     * branch.
     */
    public final byte action;
    public final WallpaperDetailActivity activity;

    public WallpaperDetailClickListener(WallpaperDetailActivity activity, byte action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                activity.setScrollableSelected(false);
                break;
            case 1:
                activity.setScrollableSelected(true);
                break;
            case 2:
                activity.finish();
                break;
            case 3: {
                WallpaperDetailActivity wdActivity = activity;

                WallpaperItem wallpaperItem = wdActivity.wallpaperItem;
                // A paid item is not applied while ads are not removed; the caller gets RESULT_OK
                // with isRemoveAds=true instead.
                if (wallpaperItem.isPaid && !HomeActivity.adsRemoved) {
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("isRemoveAds", true);
                    wdActivity.setResult(Activity.RESULT_OK, resultIntent);
                    wdActivity.finish();
                } else {
                    // The type flags are tested in the order parallax, video, 3D, then still
                    // image, so if several are set only the first one counts.
                    if (wdActivity.isParallax) {
                        WallpaperApplier.setParallaxWallpaper(wdActivity, true, wallpaperItem.backUrl, wallpaperItem.middleUrl, wallpaperItem.topUrl, wallpaperItem.backFactor, wallpaperItem.middleFactor, wallpaperItem.topFactor);
                        // Turning video and 3D off leaves parallax as the only enabled live mode;
                        // the other two branches do the same for their own type.
                        WallpaperApplier.setVideoWallpaper(wdActivity, false, null);
                        WallpaperApplier.set3DWallpaper(wdActivity, false, null, null, 0.0f, 1.0f, false, 0, 0, null);
                        Toast.makeText(wdActivity, "Parallax Wallpaper Applied to Launcher", Toast.LENGTH_SHORT).show();
                        wdActivity.requestDownloadLink();
                        WallpaperDetailActivity.wallpaperUpdated = true;
                        Intent intent = new Intent();
                        intent.putExtra("refresh_parallax", true);
                        intent.putExtra("isWallpaperApplied", true);
                        wdActivity.setResult(Activity.RESULT_OK, intent);
                        wdActivity.finishWithAd();
                    } else if (wdActivity.isVideo) {
                        // The source falls back from videoUrl to fileUrl to imageUrl; for example,
                        // an item with no videoUrl but a fileUrl plays the fileUrl.
                        String videoUrl = wallpaperItem.videoUrl != null ? wallpaperItem.videoUrl : (wallpaperItem.fileUrl != null ? wallpaperItem.fileUrl : wallpaperItem.imageUrl);
                        WallpaperApplier.setVideoWallpaper(wdActivity, true, videoUrl);
                        WallpaperApplier.setParallaxWallpaper(wdActivity, false, null, null, null, 0.0f, 0.0f, 0.0f);
                        WallpaperApplier.set3DWallpaper(wdActivity, false, null, null, 0.0f, 1.0f, false, 0, 0, null);
                        Toast.makeText(wdActivity, "Video Wallpaper Applied to Launcher", Toast.LENGTH_SHORT).show();
                        wdActivity.requestDownloadLink();
                        WallpaperDetailActivity.wallpaperUpdated = true;
                        Intent intent2 = new Intent();
                        intent2.putExtra("refresh_video", true);
                        intent2.putExtra("isWallpaperApplied", true);
                        wdActivity.setResult(Activity.RESULT_OK, intent2);
                        wdActivity.finishWithAd();
                    } else if (wdActivity.isThreeD) {
                        // Builds a value such as "30deg 75deg auto" from azimuth 30 and polar 75;
                        // it is stored below under threed_camera_orbit.
                        String orbit = wdActivity.wallpaperItem.cameraAzimuth + "deg " + wdActivity.wallpaperItem.cameraPolar + "deg auto";
                        
                        String previewUrl = wdActivity.wallpaperItem.imageUrl;
                        // imageUrl counts as missing when it is null, empty, or the text "null" in
                        // any letter case, and then thumbnailUrl becomes the preview.
                        if (previewUrl == null || previewUrl.isEmpty() || previewUrl.equalsIgnoreCase("null")) {
                            previewUrl = wdActivity.wallpaperItem.thumbnailUrl;
                        }

                        WallpaperApplier.set3DWallpaper(wdActivity, true, wdActivity.wallpaperItem.modelUrl, wdActivity.wallpaperItem.backgroundUrl, wdActivity.wallpaperItem.cameraDistance, 0.0f, wdActivity.wallpaperItem.useAsBackground, wdActivity.wallpaperItem.maxYawOffset, wdActivity.wallpaperItem.maxPitchOffset, previewUrl);
                        
                        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(wdActivity.getApplicationContext());
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("threed_camera_orbit", orbit);
                        editor.putString("threed_camera_target", "auto auto auto");
                        editor.putString("threed_field_of_view", "45deg");
                        // apply() updates the in-memory preferences at once and writes them to
                        // disk in the background.
                        editor.apply();
                        
                        WallpaperApplier.setVideoWallpaper(wdActivity, false, null);
                        WallpaperApplier.setParallaxWallpaper(wdActivity, false, null, null, null, 0.0f, 0.0f, 0.0f);
                        Toast.makeText(wdActivity, "3D Wallpaper Applied to Launcher", Toast.LENGTH_SHORT).show();
                        wdActivity.requestDownloadLink();
                        WallpaperDetailActivity.wallpaperUpdated = true;
                        Intent intent3 = new Intent();
                        intent3.putExtra("refresh_3d", true);
                        intent3.putExtra("isWallpaperApplied", true);
                        wdActivity.setResult(Activity.RESULT_OK, intent3);
                        wdActivity.finishWithAd();
                    } else if (wdActivity.imageUrl != null) {
                        PurchaseQueryListener listener = new PurchaseQueryListener(wdActivity, (byte) 19);
                        // The array order sets the positions: home screen is 0, lock screen 1 and
                        // both 2.
                        String[] items = {"Home Screen", "Lock Screen", "Both"};
                        AlertDialogBuilder builder = new AlertDialogBuilder(wdActivity);
                        AlertDialogParams params = (AlertDialogParams) builder.params;
                        params.title = "Set Wallpaper To";
                        ItemClickListener itemClickListener = new ItemClickListener(listener, (byte) 0);
                        params.items = items;
                        params.itemClickListener = itemClickListener;
                        Dialog dialog = builder.create();
                        // If showing the dialog throws, the exception is only printed, and the
                        // dismiss listener is still attached afterwards.
                        try {
                            dialog.show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        dialog.setOnDismissListener(new WallpaperDismissListener());
                    }
                }
                break;
            }
            default:
                // This branch applies the same paid-item rule as code 3. Otherwise it starts
                // WallpaperDownloadTask on imageUrl, or does nothing when imageUrl is null.
                if (activity.wallpaperItem.isPaid && !HomeActivity.adsRemoved) {
                    Intent resultIntent2 = new Intent();
                    resultIntent2.putExtra("isRemoveAds", true);
                    activity.setResult(Activity.RESULT_OK, resultIntent2);
                    activity.finish();
                    return;
                } else if (activity.imageUrl != null) {
                    new WallpaperDownloadTask(activity).execute(activity.imageUrl);
                    return;
                } else {
                    return;
                }
        }
    }
}
