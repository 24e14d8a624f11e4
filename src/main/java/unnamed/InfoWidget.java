/*
 * Draws one of several small dashboard tiles onto the canvas in a DrawContext, choosing what to
 * draw from a byte type code fixed at construction. The type drives three parallel switches:
 * getType maps it to a string id, getRefreshIntervalMs to a redraw period, and draw to a drawing
 * branch. Codes outside 0–7 reach the default branch of each switch, which getType names "wifi".
 * Each draw branch reads live values from ctx.deviceState and options from ctx.config, then lays
 * out text itself or hands off to TileRenderer, GridRenderer or the static weather helpers here.
 * The weather branch pulls data from LocationFinder and shows a status message when no fetched
 * data exists.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.os.SystemClock;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Objects;

import kotlin.ranges.RangesKt;

/**
 * Holds no state besides the type code, so every draw call recomputes its layout from the context
 * it is given.
 */
public final class InfoWidget implements WidgetRenderer {
    /**
     * Selects the branch in all three switches; values 0 to 7 each have their own case, and
     * anything else is treated as Wi-Fi.
     */
    public final byte type;

    public InfoWidget(byte type) {
        this.type = type;
    }

    /**
     * Lays out a centered column: the icon at the top, the temperature under it, then the
     * description and city while they fit. The icon side is min(42% of width, 40% of height); a
     * 200×100 box gives min(84, 40) = 40. Compact contexts stop after the temperature line.
     */
    public static void drawCurrentWeather(DrawContext ctx, WeatherData weather, boolean fahrenheit) {
        RectF box = ctx.bounds;
        float size = Math.min(box.width() * 0.42f, box.height() * 0.4f);
        float half = size / 2.0f;
        RectF icon = new RectF(box.centerX() - half, box.top, box.centerX() + half, box.top + size);
        drawWeatherIcon(ctx, weather.iconCode, icon, 0.9f, 1.6f);
        float textSize = ctx.metrics.textSize;
        Paint temp = DrawContext.textPaint(ctx, 1.5f * textSize, "bold", null, 10);
        Paint label = DrawContext.textPaint(ctx, textSize * 0.45f, null, null, 14);
        label.setColor(ColorResolve.withAlpha(ctx.getPrimaryColor(), 0.65f));
        // Font ascent is negative, so subtracting it moves the baseline down until the tops of the
        // glyphs sit 4dp below the icon.
        float tempY = ctx.dp(4.0f) + icon.bottom - temp.getFontMetrics().ascent;
        DrawContext.drawAligned(ctx, formatTemperature(weather.temp, fahrenheit), temp, tempY, 0.0f, 56);
        if (ctx.isCompact()) {
            return;
        }
        // Puts the second baseline right under the temperature's descent, shifted down by the
        // label's ascent so the two lines touch without overlapping.
        float secondY = tempY + (temp.getFontMetrics().descent - label.getFontMetrics().ascent);
        String description = weather.description;
        // A blank description falls back to mainDescription.
        if (StringHelper.isBlank(description)) {
            description = weather.mainDescription;
        }
        String descText = description;
        // Only the first character is uppercased; an empty string skips this step, because
        // charAt(0) would throw on it.
        if (descText.length() > 0) {
            // Capitalize the first letter of the description
            String firstLetter = String.valueOf(descText.charAt(0)).toUpperCase(Locale.ROOT);
            descText = firstLetter + descText.substring(1);
        }
        // Each extra line is drawn only when its baseline is above the box bottom; the city line
        // also needs a non-blank city.
        if (secondY < box.bottom) {
            DrawContext.drawAligned(ctx, descText, label, secondY, 0.0f, 56);
        }
        float thirdY = secondY + ctx.lineHeight(label);
        if (thirdY >= box.bottom || StringHelper.isBlank(weather.city)) {
            return;
        }
        DrawContext.drawAligned(ctx, weather.city, label, thirdY, 0.0f, 56);
    }

    /**
     * Only two shapes exist: any code containing "01" gives SUN, and every other code, including
     * the empty one used by the no-data view, gives CLOUD. The alpha fades the primary color, and
     * baseScale is turned into pixels through ctx.dp before it goes to IconCache. Filled drawing
     * is chosen unless the iconStyle option holds something other than "filled".
     */
    public static void drawWeatherIcon(DrawContext ctx, String iconCode, RectF bounds, float alpha, float baseScale) {
        IconKind kind = StringMatcher.containsAny(iconCode, "01", false) ? IconKind.SUN : IconKind.CLOUD;
        int color = ColorResolve.withAlpha(ctx.getPrimaryColor(), alpha);
        float base = ctx.dp(baseScale);
        boolean filled = Objects.equals(ConfigReader.readString(ctx.config, "iconStyle", "filled"), "filled");
        IconCache.drawIcon(ctx.canvas, kind, bounds, color, base, filled, 64);
    }

    /**
     * Converts the value with TemperatureConverter, rounds it to a whole number with WidgetHelper,
     * and appends a degree sign; every temperature on the weather tile goes through this method.
     */
    public static String formatTemperature(float celsius, boolean fahrenheit) {
        return WidgetHelper.roundToIntSafe(TemperatureConverter.convert(celsius, fahrenheit)) + "\u00b0";
    }

    @Override
    public final long getUpdateIntervalMillis() {
        // Most types redraw every 60,000 ms (one minute). Storage and weather use 900,000 ms (15
        // minutes). The stopwatch returns the largest long, so it has no finite period here.
        switch (this.type) {
            case 0:
                return 60000L;
            case 1:
                return 60000L;
            case 2:
                return 60000L;
            case 3:
                return Long.MAX_VALUE;
            case 4:
                return 900000L;
            case 5:
                return 60000L;
            case 6:
                return 60000L;
            case 7:
                return 900000L;
            default:
                return 60000L;
        }
    }

    @Override
    public final void draw(DrawContext ctx) {
        // Each case draws the whole tile and then returns; the default case handles Wi-Fi and any
        // unknown type code.
        switch (this.type) {
            case 0: {
                // Bluetooth: the state text is "Off" when the adapter is off. When it is on, the
                // text is the connected device name if showDevice (default true) allows it and a
                // name exists, and "On" otherwise. Off tiles use the primary color at 32% alpha.
                DeviceState state = ctx.deviceState;
                boolean btOn = state.bluetoothEnabled;
                boolean showDeviceName = ConfigReader.readBoolean(ctx.config, "showDevice", true);
                String btDevice = state.bluetoothDevice;
                String stateText = !btOn ? "Off" : showDeviceName && btDevice != null ? btDevice : "On";
                int primaryColor = btOn ? ctx.getPrimaryColor() : ColorResolve.withAlpha(ctx.getPrimaryColor(), 0.32f);
                TileRenderer.drawTile(ctx, IconKind.BLUETOOTH, primaryColor, "Bluetooth", stateText, null, false, null);
                return;
            }
            // Device info: draws a list of label/value rows, chosen by the "fields" option or by
            // the default model, android, uptime.
            case 1: {
                float scaleFactor = ctx.metrics.textSize;
                RectF bounds = ctx.bounds;
                ConfigObject config = ctx.config;
                Iterable fields = ListFactory.of("model", "android", "uptime");
                String explicitFields = ConfigReader.readStringOrNull(config, "fields");
                // The option is split on commas, each piece is trimmed and empty pieces are
                // dropped; " ram, ,api" gives ["ram", "api"]. If nothing is left, the default list
                // stays.
                if (explicitFields != null) {
                    Iterable parts = StringHelper.split(explicitFields, new char[]{','});
                    ArrayList trimmed = new ArrayList<>(CollectionSizesKt.sizeHint(parts, 10));
                    for (String part : (Iterable<String>) parts) {
                        trimmed.add(StringHelper.trim(part).toString());
                    }
                    ArrayList nonEmpty = new ArrayList<>();
                    for (Object part : trimmed) {
                        if (((String) part).length() > 0) {
                            nonEmpty.add(part);
                        }
                    }
                    if (!nonEmpty.isEmpty()) {
                        fields = nonEmpty;
                    }
                }
                DeviceState state = ctx.deviceState;
                String deviceModel = state.model;
                ArrayList rows = new ArrayList<>();
                List pairs = rows;
                for (String fieldName : (Iterable<String>) fields) {
                    // Names are matched in lowercase, and several names lead to the same row
                    // (memory/ram, android/os/version, api/sdk, manufacturer/brand). Unknown names
                    // add no row.
                    String field = fieldName.toLowerCase(Locale.ROOT);
                    Pair pair;
                    switch (field) {
                        case "manufacturer":
                        case "brand":
                            pair = new Pair("Brand", state.brand);
                            break;
                        case "storage": {
                            // Free space is total minus used, clamped to 0 so that used values
                            // above the total never show a negative size.
                            long free = state.storageTotal - state.storageUsed;
                            if (free < 0L) {
                                free = 0L;
                            }
                            pair = new Pair("Storage", ByteFormatter.formatBytes(free).concat(" free"));
                            break;
                        }
                        case "memory":
                        case "ram": {
                            long free = state.ramTotal - state.ramUsed;
                            if (free < 0L) {
                                free = 0L;
                            }
                            pair = new Pair("RAM", ByteFormatter.formatBytes(free).concat(" free"));
                            break;
                        }
                        case "android":
                        case "os":
                        case "version":
                            pair = new Pair("Android", state.androidVersion);
                            break;
                        case "api":
                        case "sdk":
                            // The API level comes from the running platform's
                            // Build.VERSION.SDK_INT, not from deviceState.
                            pair = new Pair("API", String.valueOf(Build.VERSION.SDK_INT));
                            break;
                        case "uptime": {
                            // 93,784,000 ms gives 1563 minutes, so days = 1563/1440 = 1, hours =
                            // 26 % 24 = 2 and minutes = 3, shown as "1d 2h". Minutes are dropped
                            // once days appear, and under an hour only "Nm" is shown.
                            long totalMinutes = state.uptimeMillis / 60000L;
                            long uptimeDays = totalMinutes / 1440L;
                            long uptimeHours = totalMinutes / 60L % 24L;
                            long uptimeMinutes = totalMinutes % 60L;
                            String uptimeText = uptimeDays > 0L ? uptimeDays + "d " + uptimeHours + "h"
                                    : uptimeHours > 0L ? uptimeHours + "h " + uptimeMinutes + "m" : uptimeMinutes + "m";
                            pair = new Pair("Uptime", uptimeText);
                            break;
                        }
                        case "battery":
                            pair = new Pair("Battery", state.batteryPercent + "%");
                            break;
                        case "model":
                            // A blank model is shown as "Unknown" here.
                            pair = new Pair("Model", StringHelper.isBlank(deviceModel) ? "Unknown" : deviceModel);
                            break;
                        default:
                            pair = null;
                            break;
                    }
                    if (pair != null) {
                        rows.add(pair);
                    }
                }
                // When every requested name is unknown, the tile still shows one Model row,
                // holding the raw model value without the "Unknown" substitution.
                if (rows.isEmpty()) {
                    pairs = ListFactory.singletonOf(new Pair("Model", deviceModel));
                }
                Paint label = DrawContext.textPaint(ctx, scaleFactor * 0.5f, null, "left", 6);
                label.setColor(ColorResolve.withAlpha(ctx.getPrimaryColor(), 0.55f));
                Paint value = DrawContext.textPaint(ctx, scaleFactor * 0.55f, "bold", "right", 2);
                // The bounds height is split evenly across the rows and capped at 1.5 value line
                // heights. For 120px and 3 rows the split is 40; with a 20px line the cap of 30
                // wins.
                float rowHeight = bounds.height() / pairs.size();
                float preferred = ctx.lineHeight(value) * 1.5f;
                if (rowHeight > preferred) {
                    rowHeight = preferred;
                }
                // Row heights below one line trigger shrinking both paints by the same ratio, so
                // label and value stay in proportion.
                if (rowHeight < ctx.lineHeight(value)) {
                    // Shrink both paints so the rows fit
                    float shrink = rowHeight / ctx.lineHeight(value);
                    label.setTextSize(label.getTextSize() * shrink);
                    value.setTextSize(value.getTextSize() * shrink);
                }
                float top = bounds.top;
                // Centers the block of rows vertically and starts y at the middle of the first
                // row. With 120px, 3 rows of 30 and 30px left over, y = top + 15 + 15.
                float y = rowHeight / 2.0f + ((bounds.height() - pairs.size() * rowHeight) / 2.0f + top);
                for (Pair pair : (List<Pair>) pairs) {
                    String name = (String) pair.first;
                    String v = (String) pair.second;
                    // Adding half the text height (ascent plus descent is negative) to y gives the
                    // baseline that centers the glyphs on y.
                    float centerline = y - (value.getFontMetrics().ascent + value.getFontMetrics().descent) / 2.0f;
                    ctx.drawText(name, bounds.left, centerline, label);
                    // The value is right-aligned at bounds.right and ellipsized to the width left
                    // after the label and an 8dp gap, so a long value never runs over its label.
                    ctx.drawText(ColorResolve.ellipsize(v, value, bounds.width() - label.measureText(name) - ctx.dp(8.0f)), bounds.right, centerline, value);
                    y += rowHeight;
                }
                return;
            }
            case 2: {
                DeviceState state = ctx.deviceState;
                long ramTotal = state.ramTotal;
                // Memory: the used fraction falls back to 0 when the total is 0 or below, which
                // avoids dividing by zero. Free memory is clamped to 0 before it is passed on.
                float fraction = ramTotal > 0L ? (float) state.ramUsed / ramTotal : 0.0f;
                long ramUsed = state.ramUsed;
                long ramFree = ramTotal - ramUsed;
                TileRenderer.drawProgressTile(ctx, fraction, ramUsed, ramFree < 0L ? 0L : ramFree, ramTotal, IconKind.CHIP, "Memory");
                return;
            }
            case 3: {
                RectF bounds = ctx.bounds;
                float scaleFactor = ctx.metrics.textSize;
                boolean displayMillis = ConfigReader.readBoolean(ctx.config, "showMillis", false);
                SharedPreferences preferences = AppPrefs.preferences;
                long elapsedMs;
                // Stopwatch: the elapsed time is the stored accumulated total plus, while running,
                // elapsedRealtime minus the stored start time. A start time ahead of the clock
                // adds 0. Missing preferences count as 0 ms and not running.
                if (preferences == null) {
                    elapsedMs = 0L;
                } else {
                    elapsedMs = preferences.getLong("stopwatch_accumulated", 0L);
                    if (preferences.getBoolean("stopwatch_running", false)) {
                        long startedAt = preferences.getLong("stopwatch_started_at", 0L);
                        long sinceStart = SystemClock.elapsedRealtime() - startedAt;
                        elapsedMs += sinceStart < 0L ? 0L : sinceStart;
                    }
                }
                SharedPreferences runningPreferences = AppPrefs.preferences;
                boolean running = runningPreferences != null && runningPreferences.getBoolean("stopwatch_running", false);
                // 3,725,430 ms is 3725 s, which gives "1:02:05"; whenever hours exist, hundredths
                // are never shown. 65,430 ms gives "01:05.43" with showMillis on (430 / 10 = 43)
                // and "01:05" with it off.
                long elapsedSeconds = elapsedMs / 1000L;
                long hours = elapsedSeconds / 3600L;
                long minutes = elapsedSeconds / 60L % 60L;
                long seconds = elapsedSeconds % 60L;
                long hundredths = elapsedMs % 1000L / 10L;
                String timeDisplay = hours > 0L
                        ? String.format(Locale.US, "%d:%02d:%02d",
                        Arrays.copyOf(new Object[]{Long.valueOf(hours), Long.valueOf(minutes), Long.valueOf(seconds)}, 3))
                        : displayMillis
                        ? String.format(Locale.US, "%02d:%02d.%02d",
                        Arrays.copyOf(new Object[]{Long.valueOf(minutes), Long.valueOf(seconds), Long.valueOf(hundredths)}, 3))
                        : String.format(Locale.US, "%02d:%02d",
                        Arrays.copyOf(new Object[]{Long.valueOf(minutes), Long.valueOf(seconds)}, 2));
                Paint timePaint = DrawContext.textPaint(ctx, 1.35f * scaleFactor, "bold", null, 10);
                Paint hintPaint = DrawContext.textPaint(ctx, scaleFactor * 0.45f, null, null, 14);
                hintPaint.setColor(ColorResolve.withAlpha(ctx.getPrimaryColor(), 0.55f));
                boolean compact = ctx.isCompact();
                // The hint reflects the running flag read from preferences, so it shows the action
                // a tap would take.
                String hintText = running ? "Tap to pause" : "Tap to start";
                // In hint-only mode the time is not drawn; the hint sits on the bottom edge, with
                // its descent kept inside the bounds, and is skipped in compact mode.
                if (ctx.hintOnly) {
                    if (!compact) {
                        DrawContext.drawAligned(ctx, hintText, hintPaint, bounds.bottom - hintPaint.getFontMetrics().descent, 0.0f, 56);
                    }
                } else {
                    // Otherwise the time and, outside compact mode, the hint form one block, which
                    // is centered vertically; the hint baseline sits directly under the time's
                    // descent.
                    float blockHeight = ctx.lineHeight(timePaint) + (!compact ? ctx.lineHeight(hintPaint) : 0.0f);
                    float top = bounds.top;
                    float timeY = (bounds.height() - blockHeight) / 2.0f + top - timePaint.getFontMetrics().ascent;
                    DrawContext.drawAligned(ctx, timeDisplay, timePaint, timeY, 0.0f, 56);
                    if (!compact) {
                        DrawContext.drawAligned(ctx, hintText, hintPaint,
                                timeY + (timePaint.getFontMetrics().descent - hintPaint.getFontMetrics().ascent), 0.0f, 56);
                    }
                }
                return;
            }
            case 4: {
                DeviceState state = ctx.deviceState;
                long storageTotal = state.storageTotal;
                // Storage follows the same rules as memory: a zero total gives fraction 0, and
                // free space is clamped to 0.
                float fraction = storageTotal > 0L ? (float) state.storageUsed / storageTotal : 0.0f;
                long storageUsed = state.storageUsed;
                long storageFree = storageTotal - storageUsed;
                TileRenderer.drawProgressTile(ctx, fraction, storageUsed, storageFree < 0L ? 0L : storageFree, storageTotal, IconKind.DISK, "Storage");
                return;
            }
            case 5: {
                ConfigObject config = ctx.config;
                // System toggle: the toggle option (default "airplane") is parsed into a key and a
                // label. The key picks the icon and the on/off state. On tiles use the activeColor
                // accent, and off tiles use the primary color at 60% alpha.
                String toggleKey = ConfigReader.readString(config, "toggle", "airplane");
                boolean displayName = ConfigReader.readBoolean(config, "showLabel", true);
                int accent = ctx.resolveColorAttr(ctx.getPrimaryColor(), "activeColor");
                ToggleSpec spec = GroupSlotParser.parse(toggleKey);
                IconKind icon = TileRenderer.iconFor(spec.key);
                String label = spec.label;
                boolean isOn = TileRenderer.isToggleOn(spec.key, ctx.deviceState);
                int tintColor = !isOn ? ColorResolve.withAlpha(ctx.getPrimaryColor(), 0.6f) : accent;
                String name = displayName ? label : null;
                String subtitle;
                // The subtitle appears only when the label is shown and the context is not
                // compact, so hiding the label also hides the subtitle. The image comes from the
                // onImage or offImage option, chosen by the same on/off state.
                if (displayName && !ctx.isCompact()) {
                    subtitle = isOn ? "On" : "Tap to open";
                } else {
                    subtitle = null;
                }
                TileRenderer.drawTile(ctx, icon, tintColor, name, subtitle, null, isOn, ColorResolve.resolveImage(ctx, isOn ? "onImage" : "offImage"));
                return;
            }
            case 6: {
                ConfigObject config = ctx.config;
                // Toggle group: columns and rows (default 0) are resolved by
                // GridRenderer.gridSize. One label paint and one accent color are shared by every
                // cell through CellDrawer.
                Pair grid = GridRenderer.gridSize(ctx, ConfigReader.readInt(config, "columns", 0), ConfigReader.readInt(config, "rows", 0));
                int columns = ((Number) grid.first).intValue();
                int rows = ((Number) grid.second).intValue();
                boolean displayLabels = ConfigReader.readBoolean(config, "showLabels", true);
                int accent = ctx.resolveColorAttr(ctx.getPrimaryColor(), "activeColor");
                Paint labelPaint = DrawContext.textPaint(ctx, ctx.metrics.textSize * 0.42f, null, null, 14);
                labelPaint.setColor(ColorResolve.withAlpha(ctx.getPrimaryColor(), 0.85f));
                GridRenderer.drawGrid(ctx, columns, rows, new CellDrawer(ctx, displayLabels, labelPaint, accent));
                return;
            }
            case 7: {
                Context weatherCtx = AppContextHolder.context;
                WeatherData weather;
                // Weather: with no application context there is no data and no status, so the view
                // below shows "Loading…".
                if (weatherCtx != null) {
                    weather = LocationFinder.getWeather(weatherCtx, new WeatherRequestFactory((byte) 29));
                } else {
                    weather = null;
                }
                // Data counts as present only if it has been fetched (fetchedAt > 0). The unit is
                // Fahrenheit only when the option is exactly "fahrenheit", and variants other than
                // minimal, detailed and forecast use the current layout.
                if (weather != null && weather.fetchedAt > 0L) {
                    boolean fahrenheit = Objects.equals(ConfigReader.readString(ctx.config, "unit", "celsius"), "fahrenheit");
                    String variant = ConfigReader.readString(ctx.config, "variant", "current");
                    if (variant.equals("minimal")) {
                        // Minimal shows just a large temperature, centered on the baseline that
                        // DrawContext.centeredBaseline computes.
                        Paint paint = DrawContext.textPaint(ctx, ctx.metrics.textSize * 1.6f, "bold", null, 10);
                        DrawContext.drawAligned(ctx, formatTemperature(weather.temp, fahrenheit), paint, DrawContext.centeredBaseline(ctx, paint), 0.0f, 56);
                        return;
                    } else if (variant.equals("detailed")) {
                        RectF box = ctx.bounds;
                        // Detailed: the icon sits at the top-left with side min(30% width, 36%
                        // height). The temperature is right-aligned and vertically centered on the
                        // icon, and the rows listed below fill the remaining height.
                        float min = Math.min(box.width() * 0.3f, box.height() * 0.36f);
                        RectF rectF = new RectF(box.left, box.top, box.left + min, min + box.top);
                        drawWeatherIcon(ctx, weather.iconCode, rectF, 0.9f, 1.6f);
                        WidgetMetrics metrics = ctx.metrics;
                        Paint paint = DrawContext.textPaint(ctx, metrics.textSize * 1.3f, "bold", "right", 2);
                        ctx.drawText(formatTemperature(weather.temp, fahrenheit), box.right,
                                rectF.centerY() - (paint.getFontMetrics().ascent + paint.getFontMetrics().descent) / 2.0f, paint);
                        InfoList make = ListFactory.newInfoList();
                        make.add(new Pair("Feels", formatTemperature(weather.feelsLike, fahrenheit)));
                        make.add(new Pair("High / low", StringJoiner.join(formatTemperature(weather.tempHigh, fahrenheit), " / ", formatTemperature(weather.tempLow, fahrenheit))));
                        ConfigObject config = ctx.config;
                        if (ConfigReader.readBoolean(config, "showHumidity", false)) {
                            make.add(new Pair("Humidity", weather.humidity + "%"));
                        }
                        if (ConfigReader.readBoolean(config, "showWind", false)) {
                            make.add(new Pair("Wind", WidgetHelper.roundToIntSafe(weather.windSpeed) + " m/s"));
                        }
                        if (ConfigReader.readBoolean(config, "showSunrise", false) && weather.sunrise > 0L) {
                            // Sunrise and sunset are treated as seconds since the epoch
                            // (multiplied by 1000) and formatted as HH:mm in the default locale. A
                            // value of 0 or less skips the row.
                            make.add(new Pair("Sunrise", new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(weather.sunrise * 1000L))));
                        }
                        if (ConfigReader.readBoolean(config, "showSunset", false) && weather.sunset > 0L) {
                            make.add(new Pair("Sunset", new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(weather.sunset * 1000L))));
                        }
                        InfoList pairs = ListFactory.toInfoList(make);
                        Paint label = DrawContext.textPaint(ctx, metrics.textSize * 0.45f, null, "left", 6);
                        label.setColor(ColorResolve.withAlpha(ctx.getPrimaryColor(), 0.6f));
                        Paint value = DrawContext.textPaint(ctx, metrics.textSize * 0.5f, null, "right", 6);
                        // Rows start 6dp under the icon. Each row gets an equal share of the
                        // remaining height, capped at 1.4 value line heights; with no height left,
                        // nothing is drawn.
                        float top = ctx.dp(6.0f) + rectF.bottom;
                        float bottomLimit = box.bottom - top;
                        if (!(bottomLimit <= 0.0f) && !pairs.isEmpty()) {
                            float available = bottomLimit / pairs.count;
                            float maxRowHeight = ctx.lineHeight(value) * 1.4f;
                            if (available > maxRowHeight) {
                                available = maxRowHeight;
                            }
                            float y = available / 2.0f + top;
                            ListIterator it = pairs.listIterator(0);
                            while (it.hasNext()) {
                                Pair pair = (Pair) it.next();
                                String item = (String) pair.first;
                                String v = (String) pair.second;
                                float centerline = y - (value.getFontMetrics().ascent + value.getFontMetrics().descent) / 2.0f;
                                ctx.drawText(item, box.left, centerline, label);
                                ctx.drawText(v, box.right, centerline, value);
                                y += available;
                            }
                        }
                        return;
                    } else if (variant.equals("forecast")) {
                        ConfigObject config = ctx.config;
                        WidgetMetrics metrics = ctx.metrics;
                        RectF box = ctx.bounds;
                        // Forecast: forecastDays (default 3) is clamped to 1–5 before
                        // weather.forecast is sliced. An empty slice falls back to the current
                        // layout.
                        List forecast = CollectionUtilsKt.take(RangesKt.coerceIn(ConfigReader.readInt(config, "forecastDays", 3), 1, 5), weather.forecast);
                        if (forecast.isEmpty()) {
                            drawCurrentWeather(ctx, weather, fahrenheit);
                            return;
                        }
                        Paint headline = DrawContext.textPaint(ctx, metrics.textSize * 0.55f, "bold", null, 10);
                        // The width is split into equal columns. The icon side is min(half a
                        // column, 30% of the box height).
                        float size = box.width() / forecast.size();
                        Paint dayPaint = DrawContext.textPaint(ctx, metrics.textSize * 0.42f, null, "center", 6);
                        dayPaint.setColor(ColorResolve.withAlpha(ctx.getPrimaryColor(), 0.6f));
                        Paint rangePaint = DrawContext.textPaint(ctx, metrics.textSize * 0.42f, null, "center", 6);
                        float iconSize = Math.min(size * 0.5f, box.height() * 0.3f);
                        float headlineHeight = ctx.lineHeight(headline) + ctx.dp(4.0f);
                        float iconsHeight = ctx.lineHeight(dayPaint) + headlineHeight + iconSize;
                        float blockHeight = ctx.lineHeight(rangePaint) + iconsHeight;
                        // The headline, day names, icons and ranges form one block that is
                        // centered vertically. A block taller than the box starts at the top
                        // instead of above it.
                        float topContent = (box.height() - blockHeight) / 2.0f;
                        if (topContent < 0.0f) {
                            topContent = 0.0f;
                        }
                        float textY = box.top + topContent - headline.getFontMetrics().ascent;
                        DrawContext.drawAligned(ctx, StringJoiner.join(formatTemperature(weather.temp, fahrenheit), "  ", weather.city), headline, textY, 0.0f, 56);
                        float startY = ctx.dp(4.0f) + headline.getFontMetrics().descent + textY;
                        int index = 0;
                        for (ForecastDay day : (List<ForecastDay>) forecast) {
                            // Column centers sit at (index + 0.5) × column width; a 300px box with
                            // 3 days puts them 50, 150 and 250 px from the left.
                            float centerX = (index + 0.5f) * size + box.left;
                            // day.time goes straight into Date as milliseconds, unlike sunrise and
                            // sunset above.
                            String dayName = new SimpleDateFormat("EEE", Locale.getDefault()).format(new Date(day.time));
                            ctx.drawText(dayName, centerX, startY - dayPaint.getFontMetrics().ascent, dayPaint);
                            float iconTop = ctx.lineHeight(dayPaint) + startY;
                            float halfIcon = iconSize / 2.0f;
                            float iconBottom = iconTop + iconSize;
                            drawWeatherIcon(ctx, day.icon, new RectF(centerX - halfIcon, iconTop, halfIcon + centerX, iconBottom), 0.8f, 1.3f);
                            // The high/low baseline sits 0.8 range line heights below the icon
                            // bottom.
                            ctx.drawText(StringJoiner.join(formatTemperature(day.high, fahrenheit), "/", formatTemperature(day.low, fahrenheit)), centerX, ctx.lineHeight(rangePaint) * 0.8f + iconBottom, rangePaint);
                            index++;
                        }
                        return;
                    }
                    drawCurrentWeather(ctx, weather, fahrenheit);
                } else {
                    // Without data: a faded cloud icon (alpha 0.3, empty code), with a status
                    // message 6dp below it.
                    float min = Math.min(ctx.bounds.width() * 0.34f, ctx.bounds.height() * 0.34f);
                    float half = min / 2.0f;
                    RectF box = ctx.bounds;
                    drawWeatherIcon(ctx, "", new RectF(box.centerX() - half, box.top, box.centerX() + half, box.top + min), 0.3f, 1.6f);
                    WeatherStatus status;
                    if (weatherCtx != null) {
                        // Missing location permission takes priority; otherwise a null
                        // LocationFinder.status counts as LOADING.
                        if (!LocationFinder.hasPermission(weatherCtx)) {
                            status = WeatherStatus.NO_LOCATION_PERMISSION;
                        } else {
                            status = LocationFinder.status;
                            if (status == null) {
                                status = WeatherStatus.LOADING;
                            }
                        }
                    } else {
                        status = null;
                    }
                    int statusCase;
                    if (status == null) {
                        statusCase = -1;
                    } else {
                        // The status ordinal is mapped through WeatherStatusMappings. Case 1 reads
                        // "Location needed", 2 "No location yet", 3 "Weather unavailable", and
                        // anything else, including -1 for no status, "Loading…".
                        statusCase = WeatherStatusMappings.switchMap[status.ordinal()];
                    }
                    String message = statusCase != 1
                            ? statusCase != 2 ? statusCase != 3 ? "Loading\u2026" : "Weather unavailable" : "No location yet"
                            : "Location needed";
                    Paint paint = DrawContext.textPaint(ctx, ctx.metrics.textSize * 0.5f, null, null, 14);
                    paint.setColor(ColorResolve.withAlpha(ctx.getPrimaryColor(), 0.55f));
                    float iconBottom = ctx.bounds.top + min;
                    DrawContext.drawAligned(ctx, message, paint, ctx.dp(6.0f) + iconBottom - paint.getFontMetrics().ascent, 0.0f, 56);
                }
                return;
            }
            default: {
                DeviceState state = ctx.deviceState;
                boolean isWifiOn = state.wifiEnabled;
                ConfigObject config = ctx.config;
                boolean displaySignal = ConfigReader.readBoolean(config, "showSignal", true);
                // Wi-Fi: off tiles use the primary color at 32% alpha, and showLabel (default
                // true) controls the title. The signal value goes to the tile only when showSignal
                // is on and Wi-Fi is enabled.
                int primaryColor = isWifiOn ? ctx.getPrimaryColor() : ColorResolve.withAlpha(ctx.getPrimaryColor(), 0.32f);
                String title = ConfigReader.readBoolean(config, "showLabel", true) ? "Wi-Fi" : null;
                String subtitle = isWifiOn ? "On" : "Off";
                Integer wifiSignal = state.wifiSignal;
                TileRenderer.drawTile(ctx, IconKind.WIFI, primaryColor, title, subtitle, displaySignal && isWifiOn ? wifiSignal : null, false, null);
                return;
            }
        }
    }

    @Override
    public final String getType() {
        // These ids pair with the type codes used in draw and getRefreshIntervalMs; every unknown
        // code reports "wifi".
        switch (this.type) {
            case 0:
                return "bluetooth";
            case 1:
                return "device_info";
            case 2:
                return "memory";
            case 3:
                return "stopwatch";
            case 4:
                return "storage";
            case 5:
                return "system_toggle";
            case 6:
                return "system_toggle_group";
            case 7:
                return "weather";
            default:
                return "wifi";
        }
    }
}
