/*
 * Picks a phone contact for a widget (or one slot of a group widget, extra "slot") and stores its
 * name, number, lookup URI and photo; TypedDispatcher type 4 handles the pick result.
 */
package com.game.studio.launcherwidgets.ui;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.marwa.theme.win10.computer.theme.R;

import unnamed.TypedDispatcher;

public class ContactPickerActivity extends ComponentActivity {
    public static final int STABILITY = 0;

    public final ActivityResultLauncher<Intent> pickLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new TypedDispatcher(this, (byte) 4));
    public int appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;
    /** The slot of a group widget, or -1 for a widget without slots. */
    public int slotIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appWidgetId = getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        slotIndex = getIntent().getIntExtra("slot", -1);
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish();
            return;
        }
        if (savedInstanceState == null) {
            try {
                pickLauncher.launch(new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI));
            } catch (RuntimeException e) {
                Toast.makeText(this, getString(R.string.contact_pick_failed), Toast.LENGTH_LONG).show();
                finish();
            }
        }
    }
}
