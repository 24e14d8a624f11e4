/*
 * The widget theme catalog is fetched from the backend stand-in and listed as a grid and a
 * list, a theme's preview packs its widgets in the grid, and "add widget" sends a pin request.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import org.robolectric.RuntimeEnvironment;

import com.calroro.personalize.widgets.ThemePreviewView;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;
import java.util.Collections;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import unnamed.DeviceState;
import unnamed.DrawContext;
import unnamed.Placement;
import unnamed.Theme;
import unnamed.ThemeCatalog;
import unnamed.Tile;
import unnamed.TileState;
import unnamed.WidgetEntry;
import unnamed.WidgetHelper;
import unnamed.WidgetProviderBase;
import unnamed.WidgetThemeListFragment;
import unnamed.WidgetThemeManager;

@RunWith(RobolectricTestRunner.class)
public class WidgetThemesTest {
    /**
     * The Robolectric application, set fresh in setUp before each test.
     */
    private Context context;

    @Before
    public void setUp() throws Exception {
        stubs.BackendServer.start();
        context = RuntimeEnvironment.getApplication();
        // Gives the shared singleton a null catalog, so each test starts from none.
        WidgetThemeManager.INSTANCE.setCatalog(null);
    }

    /**
     * Polls at most 200 times, 25 ms apart, which is about five seconds of sleep. The main looper
     * is idled each round so posted work and main-dispatcher coroutines can run. It does not fail
     * on a timeout; the caller's next assertion does. The last idle runs work that was posted just
     * as the condition turned true.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Calls the suspending fetchCatalog from Java by passing the continuation as its last
     * argument, and blocks until it returns. Function2 cannot throw checked exceptions, so an
     * IOException is rethrown wrapped in a RuntimeException.
     */
    private static ThemeCatalog fetch(Context context, ThemeCatalog current, boolean force) throws InterruptedException {
        return (ThemeCatalog) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (Function2) (s, c) -> {
            try {
                return WidgetThemeManager.INSTANCE.fetchCatalog(context, current, force, (Continuation) c);
            } catch (java.io.IOException e) {
                throw new RuntimeException(e);
            }
        });
    }

    @Test
    public void fetchStoresEachThemeAndIndexThenSkipsAnUnchangedVersionOffTheMainThread() throws Exception {
        // A stale file that is not in the catalog is planted here, so the test can check that
        // fetching a catalog removes theme files the catalog no longer names.
        File dir = new File(context.getFilesDir(), "widget-themes");
        dir.mkdirs();
        File stale = new File(dir, "gone.json");
        // The short-circuit creates the file only when it is absent, and the assertion fails if it
        // cannot be created.
        assertTrue(stale.exists() || writeEmpty(stale));
        // With no current catalog, the fetch downloads everything and writes index.json plus one
        // file per theme.
        ThemeCatalog catalog = fetch(context, null, false);
        assertTrue(catalog.themes.size() > 0);
        assertTrue(new File(dir, "index.json").exists());
        for (Theme theme : catalog.themes) assertTrue(WidgetThemeManager.INSTANCE.themeFile(context, theme.id).exists());
        assertTrue("stale theme file deleted", !stale.exists());
        // The stand-in reports the same version, so nothing is downloaded again unless forced.
        assertNull(fetch(context, catalog, false));
        // With force set, the same unchanged version still gives a catalog.
        assertNotNull(fetch(context, catalog, true));

        // Called on the main dispatcher, the fetch leaves the main thread free while a server
        // holds its answer back, and its catalog arrives once the answer is sent.
        String backend = System.getProperty("backend.url");
        // Port 0 lets the OS pick a free port, and the backlog of 1 is enough for the single
        // connection the fetch opens.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty("backend.url", "http://127.0.0.1:" + server.getLocalPort());
            // Under Robolectric the main dispatcher runs on the main looper, which is the test
            // thread, so the coroutine only advances when the looper is idled.
            Deferred<?> onMain = BuildersKt.async(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT,
                    (Function2) (s, c) -> {
                        try {
                            return WidgetThemeManager.INSTANCE.fetchCatalog(context, null, false, (Continuation) c);
                        } catch (java.io.IOException e) {
                            throw new RuntimeException(e);
                        }
                    });
            // If fetchCatalog did its network read on the main thread, this idle would never
            // return, because the reply is written later on this same thread. Instead the
            // coroutine suspends and stays incomplete.
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(onMain.isCompleted());
            // The OS already queued the fetch's connection in the backlog, so accept returns it at
            // once.
            try (Socket client = server.accept()) {
                BufferedReader request = new BufferedReader(new InputStreamReader(client.getInputStream()));
                // Reads and discards the request headers up to the blank line that ends them.
                while (!request.readLine().isEmpty()) { }
                // Content-Length uses body.length(), which equals the byte count only because the
                // body is ASCII.
                String body = "{\"catalogVersion\":7,\"themes\":[]}";
                client.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Length: " + body.length()
                        + "\r\nConnection: close\r\n\r\n" + body).getBytes());
                // The wait runs while the socket is still open, so the client reads the whole
                // reply before the try block closes it.
                waitFor(onMain::isCompleted);
            }
            assertEquals(7, ((ThemeCatalog) onMain.getCompleted()).catalogVersion);
        } finally {
            System.setProperty("backend.url", backend);
        }
    }

    /**
     * Returns false both on an IOException and when the file already exists, since createNewFile
     * only creates a missing file.
     */
    private static boolean writeEmpty(File file) {
        try {
            return file.createNewFile();
        } catch (java.io.IOException e) {
            return false;
        }
    }

    @Test
    public void listShowsTheStandInThemesAsGridThenList() throws Exception {
        // setup() drives the activity through create, start and resume, so the fragment can be
        // added to a live content view.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WidgetThemeListFragment fragment = new WidgetThemeListFragment();
        // commitNow attaches the fragment synchronously, so hasLoaded can be polled straight away.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        waitFor(() -> fragment.hasLoaded);
        // Before a theme is chosen, the fragment shows the catalog in a grid with one adapter item
        // per entry and the empty view hidden.
        assertTrue(fragment.recyclerView.getLayoutManager() instanceof GridLayoutManager);
        assertTrue(fragment.widgets.size() > 0);
        assertEquals(fragment.widgets.size(), fragment.gridAdapter.getItemCount());
        assertEquals(View.GONE, fragment.emptyView.getVisibility());

        // In grid mode the widgets list holds Theme objects, so its first entry supplies an id to
        // open.
        Theme first = (Theme) fragment.widgets.get(0);
        fragment.showTheme(first.id, null);
        waitFor(() -> fragment.loadedThemes != null);
        // Opening a theme switches to a linear list with one row more than the theme has widgets.
        assertTrue(fragment.recyclerView.getLayoutManager() instanceof LinearLayoutManager);
        assertEquals(1 + fragment.loadedThemes.getWidgets().size(), fragment.listAdapter.getItemCount());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void previewPacksWidgetsFirstFitAndDrawsThem() throws Exception {
        TileState a = new TileState("a", "storage", 1, 2, 2, false, false, null);
        TileState b = new TileState("b", "wifi", 1, 2, 2, false, false, null);
        TileState c = new TileState("c", "calendar", 1, 4, 2, false, false, null);
        TileState d = new TileState("d", "memory", 1, 4, 4, false, false, null);
        // First-fit on the 4x4 grid: a (2x2) goes to column 0, row 0, and b (2x2) fills columns 2
        // and 3 of rows 0 and 1. c (4x2) needs a whole row, so it lands at row 2 and fills rows 2
        // and 3. d (4x4) needs all 16 cells, so it stays unplaced.
        Theme theme = new Theme("t", "T", 0, 4, 4, "#202020",
                Arrays.asList(new WidgetEntry(a, 2, 2, 0), new WidgetEntry(b, 2, 2, 1),
                        new WidgetEntry(c, 4, 2, 2), new WidgetEntry(d, 4, 4, 3)),
                Collections.emptyList(), 4);
        ThemePreviewView view = new ThemePreviewView(context);
        view.setTheme(theme, 0f, 0f);
        Placement pa = (Placement) view.layout.placed.get(0);
        Placement pb = (Placement) view.layout.placed.get(1);
        Placement pc = (Placement) view.layout.placed.get(2);
        assertEquals(0, pa.col); assertEquals(0, pa.row);
        assertEquals(2, pb.col); assertEquals(0, pb.row);
        assertEquals(0, pc.col); assertEquals(2, pc.row);
        assertEquals(1, view.layout.unplaced.size());

        // The width is exactly 400 and the height spec is 0 (unspecified). A 400 px height means
        // four 100 px columns produce four 100 px rows.
        view.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), 0);
        assertEquals(400, view.getMeasuredHeight());
        view.layout(0, 0, 400, 400);
        // Layout builds one tile per placed widget, so the unplaced d gets none.
        assertEquals(3, view.tiles.size());
        // Tile bitmaps are filled asynchronously. The last tile is awaited, then every tile is
        // checked.
        waitFor(() -> ((Tile) view.tiles.get(2)).bitmap != null);
        for (Object tile : view.tiles) assertNotNull(((Tile) tile).bitmap);
        // b sits in column 2, and 2 × 100 px gives a left edge of 200.
        assertEquals(200f, ((Tile) view.tiles.get(1)).bounds.left, 0.01f);
        // The wifi tile is drawn by its renderer, in one of the two tones, as on the home screen.
        Bitmap drawn = ((Tile) view.tiles.get(1)).bitmap;
        float density = context.getResources().getDisplayMetrics().density;
        // The expected drawing uses the tile bitmap inset by 8 dp on every side, scaled by the
        // display density.
        RectF bounds = new RectF(8 * density, 8 * density, drawn.getWidth() - 8 * density, drawn.getHeight() - 8 * density);
        boolean rendered = false;
        // Either tone may be in use, so the tile counts as rendered if it matches the renderer's
        // output in at least one of them.
        for (int tone : new int[] {0xFFFFFFFF, 0xFF202124}) {
            Bitmap expected = Bitmap.createBitmap(drawn.getWidth(), drawn.getHeight(), Bitmap.Config.ARGB_8888);
            WidgetProviderBase.rendererFor("wifi").draw(new DrawContext(new Canvas(expected), bounds, null,
                    DeviceState.read(context), density, context.getResources().getConfiguration().fontScale, tone, true));
            rendered |= drawn.sameAs(expected);
        }
        assertTrue("the preview shows the wifi drawing", rendered);
        // Drawing the whole view is only checked for not throwing.
        Bitmap out = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(out));
    }

    @Test
    public void addWidgetSendsAPinRequestAndRefusesWithoutPinSupport() {
        TileState tile = new TileState("w1", "memory", 3, 3, 2, false, false, null);
        // When the shadow reports pinning as unsupported, requestWidgetPin returns 1 and records
        // nothing.
        shadowOf(AppWidgetManager.getInstance(context)).setRequestPinAppWidgetSupported(false);
        assertEquals(1, WidgetThemeManager.requestWidgetPin(context, tile));

        shadowOf(AppWidgetManager.getInstance(context)).setRequestPinAppWidgetSupported(true);
        // With pinning supported it returns 0 and stores the chosen provider and the widget id in
        // the widget prefs.
        assertEquals(0, WidgetThemeManager.requestWidgetPin(context, tile));
        // The 3x2 tile goes to the closest provider that covers it, 4x2.
        assertEquals("com.game.studio.launcherwidgets.widget.Widget4x2FixedProvider",
                WidgetHelper.getWidgetPrefs(context).getString("pending_pin_provider", null));
        // The tile's id is saved as the pending widget, so it can be matched once the pin
        // completes.
        assertEquals("w1", WidgetHelper.getWidgetPrefs(context).getString("pending_pin_widget", null));
    }
}
