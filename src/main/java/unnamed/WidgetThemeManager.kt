/*
 * Downloads and stores a catalog of widget themes, asks the launcher to pin widgets, and schedules
 * preview rendering. fetchCatalog checks a cached remote version, saves the response to a
 * temporary file, and passes each theme through copyJsonValue and filterTheme. It writes every
 * kept theme to its own file, then writes an index and deletes stale theme files. requestWidgetPin
 * picks a provider by size and records the pending pin in preferences and the tile store before
 * asking the launcher; it clears those preferences if the request fails. requestPreview groups
 * callbacks by preview key in pendingCallbacks, so a key that already has waiting callers does not
 * start a second PreviewTask.
 */
package unnamed

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.JsonReader
import android.util.JsonToken
import android.util.JsonWriter
import android.util.Log
import com.calroro.background.AppConst
import com.game.studio.launcherwidgets.widget.Widget2x2FixedProvider
import com.game.studio.launcherwidgets.widget.Widget2x2Provider
import com.game.studio.launcherwidgets.widget.WidgetPinReceiver
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.io.StringWriter
import java.math.BigDecimal
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import okhttp3.Request

object WidgetThemeManager {

    private const val CATALOG_URL =
        "https://api.widgets-host.example/functions/v1/launcher-widgets-api/api/launcher-widgets/themes"

    private const val THEMES_DIR        = "widget-themes"
    private const val INDEX_FILE        = "index.json"
    private const val DOWNLOAD_FILE     = ".download"
    /**
     * Matches any character other than a letter, digit, underscore, dot or hyphen; each match
     * becomes '_', so the id "summer/2" is stored as "summer_2.json".
     */
    private const val UNSAFE_FILE_CHARS = "[^A-Za-z0-9_.-]"
    /**
     * requestWidgetPin writes these pending-pin keys together, and removes them together when the
     * pin request fails.
     */
    private const val PENDING_WIDGET_KEY = "pending_pin_widget"
    private const val PENDING_VERSION_KEY = "pending_pin_version"
    private const val PENDING_PROVIDER_KEY = "pending_pin_provider"
    private const val PENDING_KNOWN_IDS_KEY = "pending_pin_known_ids"
    private const val PENDING_FIT_KEY   = "pending_pin_fit"
    private const val PENDING_TIME_KEY  = "pending_pin_at"

    /**
     * Replaced at the end of a successful fetchCatalog; it is volatile so other threads read the
     * new reference.
     */
    @Volatile
    var catalog: ThemeCatalog? = null

    /**
     * Created on first use by getHttpCache; volatile is needed for its double-checked locking.
     */
    @Volatile
    var httpCache: HttpCache? = null

    val mainHandler   = Handler(Looper.getMainLooper())

    @JvmField
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    val lock = CatalogLock()

    val json = Json { ignoreUnknownKeys = true }

    val httpClient: Lazy<OkHttpClient> = lazy { OkHttpClient() }

    /**
     * Runs the preview tasks queued by requestPreview, at most two at a time.
     */
    val executor: ExecutorService = Executors.newFixedThreadPool(2)

    // Sized to an eighth of the heap, kept between 8 MiB and 48 MiB.
    val memoryCache = PreviewMemoryCache(
        (Runtime.getRuntime().maxMemory() / 8L).coerceIn(8_388_608L, 50_331_648L).toInt()
    )

    /**
     * Maps a preview key to the callbacks waiting for that preview; every access in the code shown
     * synchronizes on the map itself.
     */
    val pendingCallbacks: HashMap<String, MutableList<WidgetCallback>> = HashMap()

    @JvmField
    val lookupMap: HashMap<Any, ThemeChangeListener> = HashMap()

    /**
     * Returns null when no usable widget or tile remains, or when the theme had widgets and all of
     * them were dropped, even if some tiles survive. Two unusable widgets plus three usable tiles
     * gives null; no widgets plus one usable tile keeps the theme.
     */
    internal fun filterTheme(theme: Theme): Theme? {
        val entries = theme.widgets.filter { it.tile.isWidgetUsable() }
        val tiles   = theme.tiles.filter { it.isWidgetUsable() }
        val keptWidgets = entries.isNotEmpty() || tiles.isNotEmpty()
        val allWidgetsDropped = entries.isEmpty() && theme.widgets.isNotEmpty()
        if (!keptWidgets || allWidgetsDropped) return null
        val filtered = theme.copy(widgets = entries, tiles = tiles)
        // The count is recomputed from the filtered copy, so it matches what was kept.
        return filtered.copy(widgetCount = filtered.allWidgets().size)
    }

    /**
     * Recursively copies exactly one JSON value and leaves the reader just past it, so the caller
     * can copy array elements one at a time.
     */
    fun copyJsonValue(reader: JsonReader, writer: JsonWriter) {
        when (reader.peek()) {
            JsonToken.BEGIN_OBJECT -> {
                reader.beginObject(); writer.beginObject()
                while (reader.hasNext()) { writer.name(reader.nextName()); copyJsonValue(reader, writer) }
                reader.endObject(); writer.endObject()
            }
            JsonToken.BEGIN_ARRAY -> {
                reader.beginArray(); writer.beginArray()
                while (reader.hasNext()) copyJsonValue(reader, writer)
                reader.endArray(); writer.endArray()
            }
            JsonToken.STRING  -> writer.value(reader.nextString())
            // Numbers are read as text and written as BigDecimal, so a value like
            // 12345678901234567890 is not rounded through a double.
            JsonToken.NUMBER  -> writer.value(BigDecimal(reader.nextString()))
            JsonToken.BOOLEAN -> writer.value(reader.nextBoolean())
            JsonToken.NULL    -> { reader.nextNull(); writer.nullValue() }
            else              -> reader.skipValue()
        }
    }

    @JvmStatic
    fun Context.isPinRequestSupported(): Boolean {
        // Pin requests require API 26; runCatching turns any exception from the manager into
        // false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return false
        return runCatching {
            AppWidgetManager.getInstance(this)?.isRequestPinAppWidgetSupported == true
        }.getOrDefault(false)
    }

    /**
     * Hidden or disallowed tiles are rejected; otherwise a non-null availability decides, and only
     * without it does a registered kind count as usable.
     */
    fun TileState.isWidgetUsable(): Boolean {
        if (hidden) return false
        if (!TileFilter.isTileAllowed(this)) return false
        return availability?.isAvailable() ?: (kind in TileRegistry.byKind)
    }

    /**
     * Asks the launcher to pin [tile].
     * Returns 0 when the request was started, 1 when pinning is unsupported and 2 when it failed.
     */
    @JvmStatic
    fun requestWidgetPin(host: Context, tile: TileState): Int {
        // An unsupported host and a null AppWidgetManager both fall through and return 1.
        if (host.isPinRequestSupported()) {
            if (!TileFilter.isTileAllowed(tile)) return 2
            val app = host.applicationContext
            TileFilter.initialize(app)

            val manager = AppWidgetManager.getInstance(host)
            if (manager != null) {
                val providers = if (tile.resizable) ProviderRegistry.resizable else ProviderRegistry.fixed
                // Prefer the provider whose size covers the tile and is closest to it.
                val providerClass = providers.entries
                    .minByOrNull { (_, size) ->
                        val aspectPenalty = if (
                            size.first >= tile.width && size.second >= tile.height
                        ) 0 else 100
                        // Score = 100 if the provider is smaller in either dimension, plus the
                        // width and height differences. For a 3x2 tile, 4x2 scores 1, 4x4 scores 3
                        // and 2x2 scores 101, so 4x2 wins. An empty registry falls back to a 2x2
                        // provider.
                        aspectPenalty +
                            abs(size.first - tile.width) +
                            abs(size.second - tile.height)
                    }
                    ?.key
                    ?: if (tile.resizable) Widget2x2Provider::class.java else Widget2x2FixedProvider::class.java

                val providerName = ComponentName(host, providerClass)
                // Widget ids that exist before the pin; these travel with the request, and any
                // failure to read them yields an empty set.
                val knownIds = runCatching { manager.getAppWidgetIds(providerName).toSet() }
                    .getOrDefault(emptySet())

                // The tile is added to the store's map and state before the pin is requested, and
                // stays there even if the request fails.
                val tileStore = TileStore.getInstance(app)
                val added = listOf(tile)
                if (added.isNotEmpty()) {
                    for (item in added) {
                        tileStore.tilesById[item.id] = item
                    }
                    tileStore.state.update { it.withTiles(added) }
                }

                val widgetVersion = tile.version
                val fitName = WidgetHelper.getWidgetPrefs(app).getString("widget_fit_default", null)
                // The saved fit is matched by enum name; a missing or unknown name falls back to
                // FIXED.
                val savedFit = if (fitName != null) FitMode.entries.firstOrNull { it.name == fitName } else null
                val fit = savedFit ?: FitMode.FIXED

                val pendingRequest = PinRequest(
                    tile.id,
                    widgetVersion,
                    providerClass.name,
                    knownIds,
                    fit,
                )

                // The same values that go into the broadcast extras are also saved with a
                // timestamp; apply() writes asynchronously.
                WidgetHelper.getWidgetPrefs(app).edit()
                    .putString (PENDING_WIDGET_KEY,          tile.id)
                    .putInt    (PENDING_VERSION_KEY,          widgetVersion)
                    .putString (PENDING_PROVIDER_KEY,         providerClass.name)
                    .putStringSet(PENDING_KNOWN_IDS_KEY,      knownIds.mapTo(mutableSetOf()) { it.toString() })
                    .putString (PENDING_FIT_KEY,              fit.name)
                    .putLong   (PENDING_TIME_KEY,             System.currentTimeMillis())
                    .apply()

                // Persisting runs on the IO scope without waiting, so it continues whether or not
                // the pin succeeds.
                scope.launch { tileStore.persist(tile) }

                // An exception from requestPinAppWidget counts the same as a refused request.
                val pinned = runCatching {
                    manager.requestPinAppWidget(providerName, null, buildPinIntent(host, pendingRequest))
                }.getOrDefault(false)

                // Only the preferences are rolled back on failure; the tile store keeps the tile.
                if (!pinned) {
                    WidgetHelper.getWidgetPrefs(app).edit()
                        .remove(PENDING_WIDGET_KEY)
                        .remove(PENDING_VERSION_KEY)
                        .remove(PENDING_PROVIDER_KEY)
                        .remove(PENDING_KNOWN_IDS_KEY)
                        .remove(PENDING_FIT_KEY)
                        .remove(PENDING_TIME_KEY)
                        .apply()
                    return 2
                }
                return 0
            }
        }
        return 1
    }

    /**
     * The request code is the widget id's hash, so repeated pins of one tile share a PendingIntent
     * and FLAG_UPDATE_CURRENT replaces its extras. FLAG_MUTABLE lets the system add the new widget
     * id when it fires the broadcast, and API 31+ requires an explicit mutability flag.
     */
    fun buildPinIntent(host: Context, request: PinRequest): PendingIntent {
        val intent = Intent(host, WidgetPinReceiver::class.java)
            .setAction("com.game.studio.launcherwidgets.WIDGET_PINNED")
            .putExtra("pin_widget",    request.key)
            .putExtra("pin_version",   request.version)
            .putExtra("pin_provider",  request.providerName)
            .putExtra("pin_known_ids", request.knownIds.toIntArray())
            .putExtra("pin_fit",       request.fit.name)
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or
            (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0)
        return PendingIntent.getBroadcast(host, request.key.hashCode(), intent, flags)
    }

    fun postToMain(listener: ResultListener, value: Any?) {
        // Delivers the result on the main looper, whichever thread calls this.
        mainHandler.post { listener.onResult(value) }
    }

    @JvmStatic
    fun requestPreview(
        context: Context,
        tile: TileState,
        width: Int,
        height: Int,
        screen: ScreenTone?,
        callback: WidgetCallback
    ) {
        val application = context.applicationContext
        // Zero or negative sizes become 1, so the key and the task always get a positive size.
        val width = width.coerceAtLeast(1)
        val height = height.coerceAtLeast(1)
        val screenWatcher = screen ?: ScreenTone.of(application)

        // The key changes every minute, so cached previews expire on their own.
        val previewKey = "${tile.id}|${tile.version}|${width}x$height|$screenWatcher|" +
            "${ConfigFlags.current()}|${System.currentTimeMillis() / 60_000L}"

        // A cached preview is delivered at once. The method stops only if that preview is final or
        // from the current registry generation; otherwise a fresh render still follows.
        val memHit = memoryCache[previewKey]
        if (memHit != null) {
            callback.onPreview(memHit.image, memHit.isFinal)
            if (memHit.isFinal || memHit.generation == ThemeRegistry.generation.get()) return
        }
        // The first caller for a key creates the list and starts a task; later callers join the
        // list and return, so one key has at most one task queued at a time.
        synchronized(pendingCallbacks) {
            val existing = pendingCallbacks[previewKey]
            if (existing != null) {
                existing.add(callback)
                return
            }
            pendingCallbacks[previewKey] = mutableListOf(callback)
        }

        executor.execute(PreviewTask(
            previewKey, application, tile, width, height, screenWatcher
        ))
    }

    /**
     * Creates the themes directory if needed and sanitizes the id into a file name.
     */
    fun themeFile(context: Context, themeId: String): File {
        val dir = File(context.filesDir, THEMES_DIR).apply { mkdirs() }
        val safeName = themeId.replace(Regex(UNSAFE_FILE_CHARS), "_")
        return File(dir, safeName + ".json")
    }

    /**
     * The payload goes to a temp file in the same directory and is then renamed into place. If the
     * rename fails, the temp file is deleted and an IllegalStateException is thrown.
     */
    fun writeAtomically(file: File, payload: String) {
        val tmp = File.createTempFile(file.name, ".tmp", file.parentFile)
        tmp.writeText(payload)
        if (tmp.renameTo(file)) return
        tmp.delete()
        error("Could not store ${file.name}")
    }

    fun getHttpCache(context: Context): HttpCache =
        httpCache ?: synchronized(this) {
            httpCache ?: HttpCache(
                HttpCache.openCacheStore(File(context.applicationContext.cacheDir, "http"))
            ).also { httpCache = it }
        }

    @Throws(IOException::class)
    suspend fun fetchCatalog(
        context: Context,
        current: ThemeCatalog?,
        force: Boolean,
    ): ThemeCatalog? = withContext(Dispatchers.IO) {
        // The network and file work runs on the IO dispatcher, whichever dispatcher calls it.
        // With no current catalog it always downloads. An unknown remote version, or a known
        // version equal to the current one, returns null unless force is set.
        val cache = getHttpCache(context)
        var catalogVersion = 0
        if (current != null) {
            val key = cache.versionKey(current.catalogVersion)
            when (val remote = withContext(Dispatchers.IO) { cache.lookup(key) }) {
                is RemoteVersion.Unknown -> if (!force) return@withContext null
                is RemoteVersion.Known -> {
                    // The remote version is kept as a fallback in case the body has no
                    // catalogVersion.
                    catalogVersion = remote.version
                    if (!force && catalogVersion == current.catalogVersion) return@withContext null
                }
            }
        }

        val dir = File(context.filesDir, THEMES_DIR).apply { mkdirs() }
        // The response is saved here first. It is deleted on success and on any failure, and its
        // name lacks ".json", so the cleanup loop never touches it.
        val download = File(dir, DOWNLOAD_FILE)
        val request = Request.Builder()
            .url(AppConst.backendUrl(CATALOG_URL))
            .get()
            .header("Accept", "application/json")
            .build()
        val kept = ArrayList<Theme>()
        val keptFiles = HashSet<String>()

        try {
            httpClient.value.newCall(request).execute().use { response ->
                if (!response.isSuccessful) throw IOException("GET /themes: HTTP ${response.code}")
                response.body!!.byteStream().use { input ->
                    FileOutputStream(download).use { output -> input.copyTo(output) }
                }
            }

            // Reads only the top-level catalogVersion and themes fields; any other field is
            // skipped.
            JsonReader(InputStreamReader(FileInputStream(download), Charsets.UTF_8)).use { reader ->
                reader.beginObject()
                while (reader.hasNext()) {
                    when (reader.nextName()) {
                        "catalogVersion" -> catalogVersion = reader.nextInt()
                        "themes" -> {
                            reader.beginArray()
                            // Stream one theme at a time so the catalog never sits fully in RAM.
                            while (reader.hasNext()) {
                                // Each theme is copied to its own string and decoded alone, so a
                                // theme that fails to decode or filter is logged and skipped.
                                // Malformed JSON, though, throws from copyJsonValue and ends the
                                // whole fetch.
                                val raw = StringWriter()
                                JsonWriter(raw).use { writer ->
                                    writer.isLenient = true
                                    copyJsonValue(reader, writer)
                                }
                                val decoded = runCatching {
                                    filterTheme(json.decodeFromString(Theme.serializer(), raw.toString()))
                                }
                                decoded.exceptionOrNull()?.let { failure ->
                                    Log.w("ThemesKit", "Skipping a theme that does not decode", failure)
                                }
                                val theme = decoded.getOrNull() ?: continue

                                // The full filtered theme is stored in its own file, while the
                                // index keeps a copy without tiles.
                                writeAtomically(themeFile(context, theme.id), json.encodeToString(Theme.serializer(), theme))
                                // This name must match themeFile's sanitizing, or the cleanup
                                // below would delete the file just written.
                                keptFiles += theme.id.replace(Regex(UNSAFE_FILE_CHARS), "_") + ".json"
                                kept += theme.copy(tiles = emptyList(), widgetCount = theme.allWidgets().size)
                            }
                            reader.endArray()
                        }
                        else -> reader.skipValue()
                    }
                }
                reader.endObject()
            }
        } catch (e: Throwable) {
            download.delete()
            throw e
        }
        download.delete()

        val savedAt = System.currentTimeMillis()
        val rulesVersion = currentRulesVersion()
        // Sorted by sortOrder, then name, then id, so ties still give a stable order.
        val themes = kept.sortedWith(compareBy<Theme>({ it.sortOrder }, { it.name }, { it.id }))
        val retained = ThemeCatalog(catalogVersion, savedAt, themes, rulesVersion)

        // The index is written only after every theme file is in place.
        writeAtomically(
            File(dir, INDEX_FILE),
            json.encodeToString(ThemeCatalog.serializer(), retained),
        )
        // Deletes each .json theme file not written in this run. If the old catalog had a.json and
        // b.json and the new one lists only a, b.json is removed.
        dir.listFiles()?.forEach { file ->
            if (file.name != INDEX_FILE &&
                file.name.endsWith(".json", false) &&
                file.name !in keptFiles
            ) {
                file.delete()
            }
        }
        // The in-memory catalog is replaced only after the files on disk match it.
        catalog = retained
        retained
    }
}
