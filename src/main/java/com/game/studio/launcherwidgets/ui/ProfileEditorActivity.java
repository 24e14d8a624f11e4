/*
 * Edits a profile widget: a photo field and one entry per SocialLinks platform. Typed values go
 * through DispatchFunction kind 23 into fieldValues; a picked image arrives from TypedDispatcher
 * type 12 as (field, bitmap) in photoResult and is saved as that field's image. Save stores each
 * entry under its "social.<platform>" key with the platform's link under "<key>.url".
 */
package com.game.studio.launcherwidgets.ui;

import android.appwidget.AppWidgetManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.MutableLiveData;

import com.marwa.theme.win10.computer.theme.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Pair;
import unnamed.AppContextHolder;
import unnamed.ConfigStore;
import unnamed.DispatchFunction;
import unnamed.PlatformInfo;
import unnamed.SocialField;
import unnamed.SocialLinks;
import unnamed.TypedDispatcher;
import unnamed.WidgetUpdater;

public class ProfileEditorActivity extends ComponentActivity {
    public static final HashMap<String, String> inputMap = new HashMap<>();

    /**
     * Only fields changed in this session land here, keyed by social key or field name. save reads
     * nothing else, so stored values of untouched entries are left as they are.
     */
    public final Map<String, String> fieldValues = new HashMap<>();
    /** The image field waiting for a pick, or null. */
    public SocialField pendingField;
    public final MutableLiveData<Pair> photoResult = new MutableLiveData<>();
    public final ActivityResultLauncher<String> imageLauncher =
            registerForActivityResult(new ActivityResultContracts.GetContent(), new TypedDispatcher(this, (byte) 12));
    public int widgetId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        widgetId = getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        if (widgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish();
            return;
        }
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        SocialField photo = new SocialField("photo", "Photo", 1f);
        Button photoButton = new Button(this);
        photoButton.setText(photo.title);
        photoButton.setOnClickListener(v -> {
            // The field is recorded before launching, so the pick result can be tied back to the
            // field that asked for it.
            pendingField = photo;
            imageLauncher.launch("image/*");
        });
        column.addView(photoButton);
        for (Object entry : SocialLinks.platforms.entrySet()) {
            // The raw map entries are cast by hand. The key becomes the config key under which the
            // value is read here and written by save.
            String key = SocialLinks.toSocialKey((String) ((Map.Entry) entry).getKey());
            PlatformInfo info = (PlatformInfo) ((Map.Entry) entry).getValue();
            EditText input = new EditText(this);
            input.setHint(info.displayName + " (" + info.hint + ")");
            // The stored value is prefilled before the watcher is attached. Because of this order,
            // prefilling does not put the value into fieldValues, and unedited entries are not
            // rewritten on save.
            input.setText(ConfigStore.get(this, widgetId, key));
            DispatchFunction onText = new DispatchFunction(this, key, (byte) 23);
            input.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                // Every edit is forwarded, including erasing all text. save then treats a blank
                // value as a request to remove the entry.
                public void afterTextChanged(Editable s) {
                    onText.invoke(s.toString());
                }
            });
            column.addView(input);
        }
        Button save = new Button(this);
        save.setText("Save");
        save.setOnClickListener(v -> save());
        column.addView(save);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(column);
        setContentView(scroll);
        photoResult.observe(this, pair -> {
            SocialField field = (SocialField) pair.getFirst();
            // copyPhoto returns null on failure. pendingField is cleared before that check, so a
            // failed copy also ends the wait.
            String path = AppContextHolder.copyPhoto(this, widgetId, (android.graphics.Bitmap) pair.getSecond(), null);
            pendingField = null;
            if (path == null) {
                Toast.makeText(this, R.string.photo_copy_failed, Toast.LENGTH_LONG).show();
                return;
            }
            // The field name "photo" lacks the "social." prefix, so save stores it without a
            // ".url" companion.
            fieldValues.put(field.name, path);
            photoButton.setText(field.title + " ✓");
        });
    }

    /**
     * Each value is trimmed first. A blank value removes both its key and key + ".url", while any
     * other value is stored with a link from the platform's formatter. For example, " abc " under
     * "social.foo" stores "abc" and the formatted link under "social.foo.url".
     */
    public void save() {
        Map<String, String> values = new HashMap<>();
        List<String> cleared = new ArrayList<>();
        for (Map.Entry<String, String> entry : fieldValues.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue().trim();
            // substring(7) drops the seven-character "social." prefix to find the platform. Keys
            // without the prefix get no platform and no link.
            PlatformInfo info = key.startsWith("social.") ? (PlatformInfo) SocialLinks.platforms.get(key.substring(7)) : null;
            if (value.isEmpty()) {
                cleared.add(key);
                cleared.add(key + ".url");
            } else {
                values.put(key, value);
                if (info != null) {
                    values.put(key + ".url", info.linkFormatter.invoke(value));
                }
            }
        }
        // Each key lands in either values or cleared, never both, so doing puts before removals
        // cannot undo a new value.
        ConfigStore.putAll(this, widgetId, values);
        ConfigStore.removeKeys(this, widgetId, cleared);
        AppWidgetManager manager = AppWidgetManager.getInstance(this);
        if (manager != null) {
            // Redraws only this widget so it shows the saved values.
            WidgetUpdater.refresh(this, manager, new int[]{widgetId});
        }
        setResult(RESULT_OK, new android.content.Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId));
        finish();
    }
}
