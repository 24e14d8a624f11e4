/*
 * Lists the contact slots of a group widget; a slot opens ContactPickerActivity for it, and each
 * pick result bumps refreshCounter (TypedDispatcher type 6), which redraws the list.
 */
package com.game.studio.launcherwidgets.ui;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import unnamed.ConfigStore;
import unnamed.Indexed;
import unnamed.SlotUtils;
import unnamed.TypedDispatcher;

public class GroupSlotsActivity extends ComponentActivity {
    public static final int STABILITY = 0;

    /**
     * onCreate points its onChange at showSlots, so each change to it rebuilds the button list.
     */
    public final Indexed refreshCounter = new Indexed();
    public final ActivityResultLauncher<Intent> slotLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new TypedDispatcher(this, (byte) 6));
    public int widgetId;
    private LinearLayout column;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        widgetId = getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        if (widgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish();
            return;
        }
        column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        setContentView(column);
        // This is set only after column exists, because showSlots writes into column.
        refreshCounter.onChange = this::showSlots;
        showSlots();
    }

    /**
     * The list is rebuilt from scratch each time: views are removed first so buttons never double
     * up, and names are read fresh from ConfigStore.
     */
    public void showSlots() {
        column.removeAllViews();
        for (int i = 0; i < SlotUtils.SLOT_COUNT; i++) {
            final int slot = i;
            // Each slot has its own config key, built from the slot index and "contactName".
            String name = ConfigStore.get(this, widgetId, SlotUtils.slotKey(slot, "contactName"));
            Button button = new Button(this);
            // Labels count from one. For example, slot 0 with no stored name, or an empty one,
            // shows "Slot 1".
            button.setText(name == null || name.isEmpty() ? "Slot " + (slot + 1) : name);
            // The final local `slot` captures this iteration's index for the lambda.
            // ContactPickerActivity reads it back from the "slot" extra.
            button.setOnClickListener(v -> slotLauncher.launch(new Intent(this, ContactPickerActivity.class)
                    .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId).putExtra("slot", slot)));
            column.addView(button);
        }
        Button done = new Button(this);
        done.setText("Done");
        done.setOnClickListener(v -> {
            // Returns RESULT_OK with the widget id as the result of this screen.
            setResult(RESULT_OK, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId));
            finish();
        });
        column.addView(done);
    }
}
