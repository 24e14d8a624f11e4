/*
 * Picks an image for a widget: TypedDispatcher type 11 decodes the pick into bitmapState, the
 * screen shows it, and "Use photo" crops the centred square and saves it (DispatchFunction kind 21).
 */
package com.game.studio.launcherwidgets.ui;

import android.appwidget.AppWidgetManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.MutableLiveData;

import unnamed.CropRegion;
import unnamed.DispatchFunction;
import unnamed.TypedDispatcher;

public class PhotoPickerActivity extends ComponentActivity {
    public static final int STABILITY = 8;

    /**
     * Holds the decoded pick. A null value leaves Use photo disabled.
     */
    public final MutableLiveData<Bitmap> bitmapState = new MutableLiveData<>();
    /**
     * GetContent takes a MIME type as its input, which is why the launcher is typed String.
     */
    public final ActivityResultLauncher<String> imageLauncher =
            registerForActivityResult(new ActivityResultContracts.GetContent(), new TypedDispatcher(this, (byte) 11));
    public int widgetId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        widgetId = getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        if (widgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish();
            return;
        }
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        ImageView preview = new ImageView(this);
        preview.setAdjustViewBounds(true);
        Button use = new Button(this);
        use.setText("Use photo");
        use.setEnabled(false);
        // Giving the preview a height of 0 and weight 1 makes it fill the space above the button.
        root.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        root.addView(use);
        setContentView(root);
        // The observer follows this activity's lifecycle and runs again on every new value, so the
        // preview and button always match the bitmap.
        bitmapState.observe(this, bitmap -> {
            preview.setImageBitmap(bitmap);
            use.setEnabled(bitmap != null);
        });
        use.setOnClickListener(v -> {
            // This cannot be null here, because the button is enabled only while a non-null bitmap
            // is held.
            Bitmap bitmap = bitmapState.getValue();
            int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
            // Crops the largest centred square. For example, a 400x300 bitmap gives side 300, left
            // (400-300)/2 = 50 and top 0, so the region is 50,0,300,300.
            CropRegion region = new CropRegion((bitmap.getWidth() - side) / 2, (bitmap.getHeight() - side) / 2, side, side);
            new DispatchFunction(this, bitmap, (byte) 21).invoke(region);
        });
        // The picker launches only on first creation. After a recreation such as rotation, the
        // registered launcher still delivers the pending result without opening the picker again.
        if (savedInstanceState == null) {
            imageLauncher.launch("image/*");
        }
    }
}
