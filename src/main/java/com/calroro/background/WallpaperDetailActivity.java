/*
 * Full-screen activity that previews one wallpaper and offers apply and share actions. onCreate
 * reads the item from an "item_json" extra or builds it from separate extras. The type flags and
 * available URLs then pick one of four previews: three parallax layers, a video, a 3D model or a
 * plain image. Unless ads are removed, it loads an interstitial, which finishWithAd shows, or else
 * a house ad, before closing. requestDownloadLink posts the id to an endpoint chosen by the stock
 * and type flags, and finish returns the item as JSON when wallpaperUpdated is set.
 */
package com.calroro.background;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calroro.activities.HomeActivity;
import com.calroro.entity.WallpaperItem;
import com.calroro.utility.ParallaxView;
import com.calroro.utility.ThreeDWallpaperView;
import com.calroro.utility.VideoWallpaperView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.marwa.theme.win10.computer.theme.R;

import org.json.JSONObject;

import unnamed.ApiRequest;
import unnamed.BaseActivity;
import unnamed.WallpaperRequestCallbacks;
import unnamed.ColorBlend;
import unnamed.InterstitialLoadCallback;
import unnamed.FullScreenCallback;
import unnamed.HouseAds;
import unnamed.JsonParser;
import unnamed.MainThreadRunnable;
import unnamed.ParallaxLoadListener;
import unnamed.ThemeSetup;
import unnamed.WallpaperDetailClickListener;
import unnamed.WindowCutout;

public class WallpaperDetailActivity extends BaseActivity {
	public ImageView previewView, shareView;
	public TextView statsView, fixedOptionView, scrollableOptionView;
	public Button applyButton;
	/**
	 * Static, so all instances share it and it outlives this activity; finish reads it to decide
	 * whether to return a result, and clears it once that result is set.
	 */
	public static boolean wallpaperUpdated = false;

	@Override
	public final void finish() {

		// A result is set only when the flag is on and the item has an id; otherwise the caller
		// gets the default cancelled result.
		if (wallpaperUpdated && wallpaperItem != null && wallpaperItem.id != null) {
			Intent result = new Intent();
			// The whole item is serialized under updated_item_json, and the id is also sent on its
			// own under wallpaper_id.
			String json = new JsonParser().toJson(wallpaperItem);
			result.putExtra("updated_item_json", json);
			result.putExtra("wallpaper_id", wallpaperItem.id);
			setResult(android.app.Activity.RESULT_OK, result);
			wallpaperUpdated = false;
		}
		// setResult has to run before super.finish, because the result is delivered when the
		// activity finishes.
		super.finish();
	}
	public ProgressBar progressBar;
	public TextView titleView;
	public String itemJson;

	public String imageUrl;
	public WallpaperItem wallpaperItem;
	public int screenWidth, screenHeight;
	/**
	 * Defaults to scrollable; setScrollableSelected changes it together with the toggle
	 * backgrounds.
	 */
	public boolean scrollableSelected = true;
	public String title;
    public String wallpaperId;



    public final void requestDownloadLink() {
        // With no id there is nothing to request, so the method returns without sending anything.
        if (wallpaperId == null || wallpaperId.isEmpty()) return;
        String baseUrl = AppConst.API_BASE_URL + "/wallpaper-download";
        // Non-stock items use the generic download endpoint. For stock items the flags are checked
        // in the order parallax, video, 3D, so the first one set wins. For example, is_stock true
        // with isVideo and isThreeD both true posts to /video-wallpapers-api.
        if (getIntent().getBooleanExtra("is_stock", false)) {
            if (isParallax) {
                baseUrl = AppConst.API_BASE_URL + "/parallax-wallpapers-api";
            } else if (isVideo) {
                baseUrl = AppConst.API_BASE_URL + "/video-wallpapers-api";
            } else if (isThreeD) {
                baseUrl = AppConst.API_BASE_URL + "/threed-wallpapers-api";
            } else {
                baseUrl = AppConst.API_BASE_URL + "/stock-wallpapers-api";
            }
        }
        try {
            JSONObject body = new JSONObject();
            // Stock endpoints take the id under "id"; the generic endpoint takes it under
            // "wallpaper_id".
            if (getIntent().getBooleanExtra("is_stock", false)) {
                body.put("id", wallpaperId);
            } else {
                body.put("wallpaper_id", wallpaperId);
            }
            ApiRequest request = new ApiRequest(
                    com.android.volley.Request.Method.POST, baseUrl, body,
                    new WallpaperRequestCallbacks(this),
                    new WallpaperRequestCallbacks((byte) 11));
            // The request goes to the application's shared queue.
            LauncherApp.queueFor(this).add(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public ParallaxView parallaxView;
    public VideoWallpaperView videoView;
    public ThreeDWallpaperView threeDView;
    public boolean isParallax;
    public boolean isVideo;
    public boolean isThreeD;

    public InterstitialAd interstitialAd;


	@Override
	public final void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        ThemeSetup.apply(this);
        // requestWindowFeature must run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_wallpaper_detail);
        // Display cutout modes exist only from API 28, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowCutout.setCutoutMode(getWindow().getAttributes(), WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
        }


		previewView = findViewById(R.id.iv_wallpaper_preview);
		parallaxView = findViewById(R.id.parallax_view);
		videoView = findViewById(R.id.video_wallpaper_view);
		threeDView = findViewById(R.id.threed_wallpaper_view);
		titleView = findViewById(R.id.tv_wallpaper_title);
		statsView = findViewById(R.id.tv_wallpaper_meta);
		applyButton = findViewById(R.id.btn_apply);
		shareView = findViewById(R.id.iv_share);
		progressBar = findViewById(R.id.progressBarDetail);
        final ImageView back = findViewById(R.id.iv_back_detail);


		WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		// getRealMetrics gives the full physical display size, including the areas under the
		// system bars.
		wm.getDefaultDisplay().getRealMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;

		fixedOptionView = findViewById(R.id.tv_option_fixed);
		scrollableOptionView = findViewById(R.id.tv_option_scrollable);

		fixedOptionView.setOnClickListener(new WallpaperDetailClickListener(this, (byte) 0));
		scrollableOptionView.setOnClickListener(new WallpaperDetailClickListener(this, (byte) 1));

		itemJson = getIntent().getStringExtra("item_json");
		// These flags pick the preview branch below and, in requestDownloadLink, the endpoint.
		isParallax = getIntent().getBooleanExtra("is_parallax", false);
		isVideo = getIntent().getBooleanExtra("is_video", false);
		isThreeD = getIntent().getBooleanExtra("is_3d", false);
		// Two input paths. A JSON item is parsed, or a WallpaperItem is built here from separate
		// extras, so in that path the item is never null.
		if (itemJson != null) {
			try {
				JsonParser gson = new JsonParser();
				wallpaperItem = (WallpaperItem) gson.fromJson(WallpaperItem.class, itemJson);
				imageUrl = wallpaperItem.imageUrl;
				title = wallpaperItem.title;
                wallpaperId = wallpaperItem.id;
				statsView.setText(getString(R.string.stats_format, ColorBlend.formatSize(wallpaperItem.fileSize), String.valueOf(wallpaperItem.downloadCount)));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			imageUrl = getIntent().getStringExtra("url");
			title = getIntent().getStringExtra("title");
			wallpaperId = getIntent().getStringExtra("wallpaper_id");
			wallpaperItem = new WallpaperItem();
			wallpaperItem.id = wallpaperId;
			wallpaperItem.title = title;
			wallpaperItem.imageUrl = imageUrl;
			// Defaults when the caller omits them: layer factors back -0.5, middle 0.5, top 1.1;
			// camera distance 0; yaw and pitch offsets 15 each.
			wallpaperItem.backFactor = getIntent().getFloatExtra("back_factor", -0.5f);
			wallpaperItem.middleFactor = getIntent().getFloatExtra("middle_factor", 0.5f);
			wallpaperItem.topFactor = getIntent().getFloatExtra("top_factor", 1.1f);
			wallpaperItem.backgroundUrl = getIntent().getStringExtra("background_url");
			wallpaperItem.cameraDistance = getIntent().getFloatExtra("camera_distance", 0f);
			wallpaperItem.maxYawOffset = getIntent().getIntExtra("max_yaw_offset", 15);
			wallpaperItem.maxPitchOffset = getIntent().getIntExtra("max_pitch_offset", 15);
		}

		if (title != null) {
			titleView.setText(title);
		}

		// Parallax needs the back layer URL. Without it, control falls through to the later
		// branches, such as the plain image when imageUrl is set. Every branch except the plain
		// image hides the fixed/scrollable toggle.
		if (isParallax && wallpaperItem != null && wallpaperItem.backUrl != null) {
			previewView.setVisibility(View.GONE);
			parallaxView.setVisibility(View.VISIBLE);
			if (videoView != null) videoView.setVisibility(View.GONE);
			findViewById(R.id.ll_wallpaper_toggle).setVisibility(View.GONE);

			if (wallpaperItem != null) {
				// Arrays let the listeners write results from their async callbacks: bitmaps holds
				// one slot per layer and count is a single shared counter. Each listener also gets
				// its layer index.
				final Bitmap[] bitmaps = new Bitmap[3];
				final int[] count = {0};
				// Index 0 is the back layer, 1 the middle and 2 the top, matching the slots in
				// bitmaps.
				String[] urls = {wallpaperItem.backUrl, wallpaperItem.middleUrl, wallpaperItem.topUrl};
				// Load the three parallax layers as bitmaps
				for (int i = 0; i < 3; i++) {
					Glide.with(this).asBitmap().load(urls[i]).into(new ParallaxLoadListener(this, bitmaps, i, count));
				}
			}

        } else if (isVideo && wallpaperItem != null) {

            // Falls back from videoUrl to fileUrl to imageUrl; an item with only imageUrl plays
            // that URL. If all three are null, this code leaves the video view's visibility
            // unchanged.
            String vUrl = wallpaperItem.videoUrl != null ? wallpaperItem.videoUrl
                    : wallpaperItem.fileUrl != null ? wallpaperItem.fileUrl
                    : wallpaperItem.imageUrl;

			previewView.setVisibility(View.GONE);
			parallaxView.setVisibility(View.GONE);
			if (videoView != null && vUrl != null) {
				videoView.setVisibility(View.VISIBLE);
				videoView.setVideoUrl(vUrl);
			}
			findViewById(R.id.ll_wallpaper_toggle).setVisibility(View.GONE);
		} else if (isThreeD && wallpaperItem != null && wallpaperItem.modelUrl != null) {
			previewView.setVisibility(View.GONE);
			parallaxView.setVisibility(View.GONE);
			if (videoView != null) videoView.setVisibility(View.GONE);
			if (threeDView != null) {
				threeDView.setVisibility(View.VISIBLE);
				// Camera distance and yaw/pitch offsets carry the extras defaults set above in the
				// extras path, but background use and camera angles are never set from extras.
				threeDView.setModel(
						wallpaperItem.modelUrl,
						wallpaperItem.backgroundUrl,
						false,
						wallpaperItem.cameraDistance,
						wallpaperItem.useAsBackground,
						wallpaperItem.maxYawOffset,
						wallpaperItem.maxPitchOffset,
						wallpaperItem.cameraAzimuth,
						wallpaperItem.cameraPolar
				);
            }
            findViewById(R.id.ll_wallpaper_toggle).setVisibility(View.GONE);
		} else if (imageUrl != null) {
			// Plain image path: Glide loads the URL into the preview, and this is the only branch
			// that leaves the toggle visible.
			Glide.with(this).load(imageUrl).into(previewView);
			parallaxView.setVisibility(View.GONE);
			if (videoView != null) videoView.setVisibility(View.GONE);
			if (threeDView != null) threeDView.setVisibility(View.GONE);
		}

        back.setOnClickListener(new WallpaperDetailClickListener(this, (byte) 2));

        applyButton.setOnClickListener(new WallpaperDetailClickListener(this, (byte) 3));
		findViewById(R.id.iv_share).setOnClickListener(new WallpaperDetailClickListener(this, (byte) 4));

		// adsRemoved is a static flag that finishWithAd checks again, so once it is set, ads are
		// skipped in both places.
		if (!HomeActivity.adsRemoved) {
			HouseAds.loadInterstitial(this, getString(R.string.ads_interstitial), new AdRequest.Builder().build(),
				new InterstitialLoadCallback(this, (byte) 1));
        }

	}

	public final void finishWithAd() {
		// Fallback order: a loaded interstitial first, then a house ad if showHouseAd returns
		// true, and finish only when neither is shown. Both ad branches return without calling
		// finish here.
		if (interstitialAd != null && !HomeActivity.adsRemoved) {
			interstitialAd.setFullScreenContentCallback(new FullScreenCallback(this, (byte) 1));
			interstitialAd.show(this);
			return;
		}
		if (!HomeActivity.adsRemoved && HouseAds.showHouseAd(this,
				new MainThreadRunnable(this, (byte) 3))) {
			return;
		}
		finish();
	}

	/**
	 * Keeps the flag and both backgrounds in step: the chosen option gets the highlight drawable,
	 * and resource id 0 clears the other one.
	 */
	public final void setScrollableSelected(boolean scrollable) {
		scrollableSelected = scrollable;
		if (scrollable) {
			scrollableOptionView.setBackgroundResource(R.drawable.bg_wallpaper_toggle_selected);
			fixedOptionView.setBackgroundResource(0);
		} else {
			fixedOptionView.setBackgroundResource(R.drawable.bg_wallpaper_toggle_selected);
			scrollableOptionView.setBackgroundResource(0);
		}
	}
}
