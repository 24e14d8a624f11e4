/*
 * Downloads a wallpaper image into the app's album folder (Pictures/AppConst.ALBUM_NAME), named
 * after the item id, makes it known to the media store and tells the user where it went.
 */
package unnamed;

import android.media.MediaScannerConnection;
import android.os.AsyncTask;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.calroro.background.AppConst;
import com.calroro.background.WallpaperDetailActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * The progress bar is shown on the UI thread before the download, doInBackground copies the image
 * on a worker thread, and onPostExecute hides the bar and reports the outcome. The task keeps a
 * strong reference to the activity.
 */
public final class WallpaperDownloadTask extends AsyncTask<String, Void, File> {
    public final WallpaperDetailActivity activity;

    public WallpaperDownloadTask(WallpaperDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        activity.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected File doInBackground(String... urls) {
        File album = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), AppConst.ALBUM_NAME);
        // Without an id, the name is the current time in milliseconds. A repeated download of the
        // same id overwrites its file; downloads without an id each get a new file.
        String name = activity.wallpaperId != null ? activity.wallpaperId : String.valueOf(System.currentTimeMillis());
        File file = new File(album, "wallpaper_" + name + ".jpg");
        // Only the first URL is used. If opening the stream fails, the album folder is not
        // created.
        try (InputStream in = new URL(urls[0]).openStream()) {
            album.mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                // Copies in 8 KB chunks until read returns -1 at the end of the stream.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure deletes the partial file, so no truncated image is left behind, and null
            // tells onPostExecute that the download failed.
            file.delete();
            return null;
        }
    }

    @Override
    protected void onPostExecute(File file) {
        activity.progressBar.setVisibility(View.GONE);
        if (file == null) {
            Toast.makeText(activity, "Download failed", Toast.LENGTH_SHORT).show();
            return;
        }
        // Scanning enters the file into the media store; with a null callback, no result is
        // awaited.
        MediaScannerConnection.scanFile(activity, new String[]{file.getPath()}, null, null);
        Toast.makeText(activity, "Saved to " + file.getPath(), Toast.LENGTH_SHORT).show();
    }
}
