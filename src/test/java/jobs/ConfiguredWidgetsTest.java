/*
 * A contact widget and a photo widget are pinned, set up through their own screens (a
 * contact picked, a photo picked), and then draw that name and that photo; the contact widget's
 * tap opens that contact. A photo widget not set up yet opens its setup screen when tapped.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.ViewGroup;

import com.game.studio.launcherwidgets.ui.ContactPickerActivity;
import com.game.studio.launcherwidgets.ui.PhotoPickerActivity;
import com.game.studio.launcherwidgets.widget.Widget2x2FixedProvider;
import com.game.studio.launcherwidgets.widget.WidgetPinReceiver;
import com.marwa.theme.win10.computer.theme.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Collections;

import kotlinx.serialization.json.JsonElementKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboCursor;

import unnamed.ConfigObject;
import unnamed.ConfiguredWidget;
import unnamed.DrawContext;
import unnamed.TileState;
import unnamed.WidgetThemeManager;
import unnamed.WidgetUpdater;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ConfiguredWidgetsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final AppWidgetManager manager = AppWidgetManager.getInstance(app);

    /** Pins the tile; the host adds the widget and sends the pin callback. Returns the setup screen's intent. */
    private Intent pin(String tileId, String kind) {
        // The test expects 0 back from a pin request that was accepted.
        assertEquals(0, WidgetThemeManager.requestWidgetPin(app, new TileState(tileId, kind, 1, 2, 2, false, false, null)));
        // Runs the pin callback and the work it posts on the main thread, so the setup screen has
        // been started before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent setup = shadowOf(app).getNextStartedActivity();
        while (setup != null && setup.getComponent() == null) setup = shadowOf(app).getNextStartedActivity();
        return setup;
    }

    @Test
    public void pickedContactAndPhotoAreDrawnAndTheContactTapOpensIt() throws Exception {
        // Without this flag the shadow manager reports pinning as unsupported and the pin request
        // cannot succeed.
        shadowOf(manager).setRequestPinAppWidgetSupported(true);
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        // Describes the 2x2 provider with a full ActivityInfo for its receiver, so the host can
        // resolve and bind it when the pin request names it.
        info.provider = new ComponentName(app, Widget2x2FixedProvider.class);
        info.providerInfo = new android.content.pm.ActivityInfo();
        info.providerInfo.packageName = app.getPackageName();
        info.providerInfo.name = Widget2x2FixedProvider.class.getName();
        info.providerInfo.applicationInfo = app.getApplicationInfo();
        shadowOf(manager).addInstalledProvider(info);

        // The contact: the phone picker answers with one row for the picked URI.
        Uri picked = Uri.withAppendedPath(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, "7");
        RoboCursor row = new RoboCursor();
        row.setColumnNames(java.util.Arrays.asList("display_name", "data1", "photo_uri", "lookup", "photo_thumb_uri"));
        row.setResults(new Object[][]{{"Ada Lovelace", "+1 555 0100", null, "ada-key", null}});
        shadowOf(app.getContentResolver()).setCursor(picked, row);
        Intent contactSetup = pin("w5", "contact");
        // Defaults to 0 when the setup intent carries no widget id.
        int contactId = contactSetup.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
        assertEquals(ContactPickerActivity.class.getName(), contactSetup.getComponent().getClassName());
        Activity contactPicker = Robolectric.buildActivity(ContactPickerActivity.class, contactSetup).setup().get();
        Intent pick = shadowOf(contactPicker).getNextStartedActivityForResult().intent;
        shadowOf(contactPicker).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        // Idling runs what the picker posts to the main thread, so the widget's bitmap is in
        // WidgetUpdater.cache before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        // The cache maps a widget id to the bitmap last drawn for it.
        Bitmap drawn = (Bitmap) WidgetUpdater.cache.get(contactId);
        float density = app.getResources().getDisplayMetrics().density;
        Bitmap expected = Bitmap.createBitmap(drawn.getWidth(), drawn.getHeight(), Bitmap.Config.ARGB_8888);
        // Renders a reference picture with ConfiguredWidget("contact") given only contactName,
        // over a rect inset 8 dp on each side; at density 2 a 300 px wide bitmap gives left 16 and
        // right 284.
        new ConfiguredWidget("contact").draw(new DrawContext(new Canvas(expected),
                new RectF(8 * density, 8 * density, drawn.getWidth() - 8 * density, drawn.getHeight() - 8 * density),
                new ConfigObject(Collections.singletonMap("contactName", JsonElementKt.JsonPrimitive("Ada Lovelace"))),
                null, density, app.getResources().getConfiguration().fontScale, 0xFF202124, false));
        // sameAs compares size, config and every pixel, so any change to the inset, font scale or
        // colour passed here makes it fail.
        assertTrue("the widget draws the picked name", drawn.sameAs(expected));

        while (shadowOf(app).getNextStartedActivity() != null) ;
        // Clicking the image in the view the host holds fires the pending intent the widget set on
        // it.
        shadowOf(manager).getViewFor(contactId).findViewById(R.id.widget_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The expected URI is built from the picked row's lookup key with contact id 0.
        assertEquals(ContactsContract.Contacts.getLookupUri(0L, "ada-key"), open.getData());

        // The photo: the picker gets a red image, and "Use photo" saves it for the widget.
        Bitmap red = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        red.eraseColor(0xFFFF0000);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless and ignores the quality argument, so decoding gives back exactly this
        // red.
        red.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri image = Uri.parse("content://media/external/images/media/3");
        // The supplier hands out a fresh stream over the same bytes on each open, so the image can
        // be read more than once.
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(image, () -> new ByteArrayInputStream(png.toByteArray()));
        Intent photoSetup = pin("w6", "photo");
        int photoId = photoSetup.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
        PhotoPickerActivity photoPicker = Robolectric.buildActivity(PhotoPickerActivity.class, photoSetup).setup().get();
        Intent get = shadowOf(photoPicker).getNextStartedActivityForResult().intent;
        shadowOf(photoPicker).receiveResult(get, Activity.RESULT_OK, new Intent().setData(image));
        // The first child of the content frame is the layout root, and its second child is clicked
        // as the "Use photo" button, so this depends on the layout's child order.
        ViewGroup root = (ViewGroup) ((ViewGroup) photoPicker.findViewById(android.R.id.content)).getChildAt(0);
        root.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Bitmap photo = (Bitmap) WidgetUpdater.cache.get(photoId);
        // Only the centre pixel is checked, so it holds for any scaling or cropping that still
        // covers the middle of the widget.
        assertEquals(0xFFFF0000, photo.getPixel(photo.getWidth() / 2, photo.getHeight() / 2));

        // A photo widget not set up yet opens its setup screen when tapped.
        int unset = pin("w7", "photo").getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
        while (shadowOf(app).getNextStartedActivity() != null) ;
        shadowOf(manager).getViewFor(unset).findViewById(R.id.widget_image).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent setup = shadowOf(app).getNextStartedActivity();
        assertEquals(PhotoPickerActivity.class.getName(), setup.getComponent().getClassName());
        // The setup intent must carry the tapped widget's own id, not that of either configured
        // widget.
        assertEquals(unset, setup.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0));
    }
}
