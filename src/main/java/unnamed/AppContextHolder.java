/*
 * Holds the application context for code that has none at hand.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class AppContextHolder {
    public static Context context;

    /** The app's copy of a widget's image, one per slot when slot is not null. */
    public static File imageFile(Context context, int widgetId, Integer slot) {
        File dir = new File(context.getFilesDir(), "widget_images");
        dir.mkdirs();
        return new File(dir, "widget_" + widgetId + (slot == null ? "" : "_" + slot) + ".png");
    }

    /** Saves the bitmap as the widget's image; the file path, or null when it could not be written. */
    public static String copyPhoto(Context context, int widgetId, Bitmap bitmap, Integer slot) {
        File file = imageFile(context, widgetId, slot);
        try (OutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                return null;
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            Log.w("AppContextHolder", "Could not save the widget image", e);
            return null;
        }
    }

    /** Copies the image at uri as the widget's image and returns the file path. */
    public static String importImage(Context context, int widgetId, Uri uri, Integer slot) throws IOException {
        File file = imageFile(context, widgetId, slot);
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null) {
                throw new FileNotFoundException(String.valueOf(uri));
            }
            try (OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
        }
        return file.getAbsolutePath();
    }

    public static void clearImage(Context context, int widgetId, Integer slot) {
        imageFile(context, widgetId, slot).delete();
    }
}
