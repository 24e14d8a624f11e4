/*
 * APPWIDGET_CONFIGURE for a widget bound to a contact tile opens ContactPickerActivity;
 * the picked contact is stored and the slot is reported configured with its widget id; without a
 * widget id the request is cancelled.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;

import com.game.studio.launcherwidgets.ui.ContactPickerActivity;
import com.game.studio.launcherwidgets.ui.WidgetConfigureActivity;
import com.game.studio.launcherwidgets.widget.Widget2x2FixedProvider;
import com.marwa.theme.win10.computer.theme.R;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowActivity;

import unnamed.ConfigStore;
import unnamed.TileState;
import unnamed.TileStore;
import unnamed.WidgetHelper;

@RunWith(RobolectricTestRunner.class)
public class ConfigureWidgetTest {

    @Test
    public void contactSlotPicksAndStoresTheContactAndNoIdIsCancelled() {
        Application app = RuntimeEnvironment.getApplication();
        // The shadow host creates a 2x2 widget and returns its new id; that id keys both the
        // binding preference and the stored contact config.
        int id = shadowOf(AppWidgetManager.getInstance(app)).createWidget(Widget2x2FixedProvider.class, R.layout.widget_bitmap);
        // Puts the contact tile straight into the store's in-memory map, so the configure screen
        // can find tile c1 without any pinning.
        TileStore.getInstance(app).tilesById.put("c1", new TileState("c1", "contact", 1, 2, 2, false, false, null));
        // commit() writes synchronously, so the activity built next already sees widget id mapped
        // to tile c1.
        WidgetHelper.getWidgetPrefs(app).edit().putString("binding_widget_" + id, "c1").commit();

        Intent configure = new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                .setClass(app, WidgetConfigureActivity.class).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
        // setup() runs the activity through create, start and resume, and by then it must have
        // launched the contact picker for a result.
        WidgetConfigureActivity activity = Robolectric.buildActivity(WidgetConfigureActivity.class, configure).setup().get();
        Intent setup = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ContactPickerActivity.class.getName(), setup.getComponent().getClassName());

        Uri picked = Uri.withAppendedPath(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, "3");
        // Column names follow ContactsContract, with data1 holding the number, so a query of the
        // picked URI returns this single row.
        RoboCursor row = new RoboCursor();
        row.setColumnNames(Arrays.asList("display_name", "data1", "photo_uri", "lookup", "photo_thumb_uri"));
        row.setResults(new Object[][] {{"Grace Hopper", "+1 555 0101", null, "grace-key", null}});
        shadowOf(app.getContentResolver()).setCursor(picked, row);
        // The picker is built from the configure screen's own intent, so it gets the same widget
        // id extra.
        ContactPickerActivity picker = Robolectric.buildActivity(ContactPickerActivity.class, setup).setup().get();
        Intent pick = shadowOf(picker).getNextStartedActivityForResult().intent;
        // Delivers the picked phone URI with RESULT_OK; the name is read right after, so storing
        // it must happen in the result callback without idling.
        shadowOf(picker).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals("Grace Hopper", ConfigStore.get(app, id, "contactName"));
        ShadowActivity pickerShadow = shadowOf(picker);
        assertTrue(picker.isFinishing());

        // Passes the picker's captured result code and data back to the configure screen, the way
        // the system returns a finished activity's result.
        shadowOf(activity).receiveResult(setup, pickerShadow.getResultCode(), pickerShadow.getResultIntent());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The host keeps a configured widget only on RESULT_OK with the widget id in the result;
        // -1 is returned here if the extra is missing.
        assertEquals(id, shadowOf(activity).getResultIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1));

        // With no EXTRA_APPWIDGET_ID the configure screen finishes during setup and reports
        // RESULT_CANCELED.
        WidgetConfigureActivity noId = Robolectric.buildActivity(WidgetConfigureActivity.class,
                new Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setClass(app, WidgetConfigureActivity.class)).setup().get();
        assertTrue(noId.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(noId).getResultCode());
    }
}
