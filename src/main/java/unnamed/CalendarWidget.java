/*
 * Draws a calendar widget onto the canvas in a DrawContext, choosing the layout from the "variant"
 * preference: a large day number, a one-week strip, a short day-and-month line, a month grid, a
 * list of today's events, or, for any other value, a stacked weekday, day and month block. Every
 * layout reads the current time from ctx.deviceState.now and uses the default locale, so week start, day
 * names and month names follow the device. The events layout asks CalendarSource for events
 * through the context in AppContextHolder. In preview mode it falls back to sample events built
 * with createEvent when no real list is returned. getUpdateIntervalMillis reports a fifteen-minute
 * refresh interval.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.time.temporal.WeekFields;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Keeps no per-instance state, so each draw call recomputes its whole layout from ctx.
 */
public final class CalendarWidget implements WidgetRenderer {

    /**
     * Shared highlight colour: it fills the today circle in the week and month layouts and colours
     * the weekday line in the default layout. In the events list it is passed with the key
     * "accentColor" through ctx.resolveColor for the first row.
     */
    public static final int accentColor = Color.parseColor("#FF3030");

    /**
     * Builds a timed event on the date of time, in its zone, with colour 0, so the events list
     * draws its dot in the row's base colour. Example: hour 13, minute 30 and duration 60 give an
     * event from 13:30 to 14:30. plusMinutes can carry the end into the next day, for example
     * 23:30 plus 60 minutes.
     */
    public static final CalendarEvent createEvent(ZonedDateTime time, int hour, int minute, int durationMinutes, String title) {
        long start = time.withHour(hour).withMinute(minute).withSecond(0).toInstant().toEpochMilli();
        long end = time.withHour(hour).withMinute(minute).withSecond(0).plusMinutes(durationMinutes).toInstant().toEpochMilli();
        return new CalendarEvent(title, start, end, false, 0);
    }

    @Override
    public final String getType() {
        return "calendar";
    }

    @Override
    public final long getUpdateIntervalMillis() {
        // 15 × 60 × 1000 = 900000 ms, computed in int and widened to long on return.
        return 15 * 60 * 1000;
    }

    @Override
    public final void draw(DrawContext ctx) {
        // "day_date" has no case of its own, so the default value and any unknown variant both
        // reach the default branch.
        String variant = ConfigReader.readString(ctx.config, "variant", "day_date");
        ZonedDateTime now;
        switch (variant) {
            case "date":
                Paint bigDate = DrawContext.textPaint(ctx, ctx.metrics.textSize * 2.2f, "bold", null, 10);
                String dateStr = String.valueOf(ctx.deviceState.now.getDayOfMonth());
                float baseline = DrawContext.centeredBaseline(ctx, bigDate);
                DrawContext.drawAligned(ctx, dateStr, bigDate, baseline, 0, 56);
                break;
            case "week": {
                DeviceState info = ctx.deviceState;
                RectF bounds = ctx.bounds;
                now = info.now;
                WeekFields weekFields = WeekFields.of(Locale.getDefault());

                // Moves back to the locale's first day of the week. With Sunday as the first day,
                // a Wednesday becomes the Sunday before it, which can fall in the previous month.
                LocalDate startOfWeek = now.toLocalDate().with(weekFields.dayOfWeek(), 1);

                boolean highlightCurrentDay = ConfigReader.readBoolean(ctx.config, "highlightCurrentDay", true);
                boolean showWeekNumber = ConfigReader.readBoolean(ctx.config, "showWeekNumber", false);

                float scaleFactor = ctx.metrics.textSize;
                float dayLabelSize = scaleFactor * 0.45f;
                float dateNumSize = scaleFactor * 0.68f;
                float weekHeaderSize = scaleFactor * 0.45f;

                Paint dayLabelPaint = DrawContext.textPaint(ctx, dayLabelSize, null, "center", 6);
                dayLabelPaint.setColor(ColorResolve.withAlpha(ctx.getPrimaryColor(), 0.6f));

                Paint dateNumPaint = DrawContext.textPaint(ctx, dateNumSize, "bold", "center", 2);

                Paint weekHeader = DrawContext.textPaint(ctx, weekHeaderSize, null, null, 14);
                weekHeader.setColor(ColorResolve.withAlpha(ctx.getPrimaryColor(), 0.55f));

                // Space for the "W" header is reserved only when the week number is shown.
                float headerHeight = showWeekNumber ? (ctx.lineHeight(weekHeader) * 1.15f) : 0;

                float cellSize = bounds.width() / 7f;
                // The radius is 42% of the cell width, so the diameter uses at most 84% of a
                // column and neighbouring circles never touch, capped at 16dp on wide widgets.
                float dateCircleRadius = Math.min(cellSize * 0.42f, ctx.dp(16f));

                float dayLabelHeight = ctx.lineHeight(dayLabelPaint);
                // Height of one day column: the label row at 1.1 × its text height, plus the
                // circle diameter.
                float contentHeight = dateCircleRadius * 2 + dayLabelHeight * 1.1f;

                // Center the week strip vertically, never pushing it above the top edge
                float yOffset = (bounds.height() - headerHeight - contentHeight) / 2f;

                // A negative offset means the strip is taller than the bounds, so it is pinned to
                // the top and spills past the bottom.
                float startY = bounds.top + (!(yOffset < 0) ? yOffset : 0);

                if (showWeekNumber) {
                    // Uses the locale's week-based-year numbering, so the first days of January
                    // can report the last week of the previous year.
                    int weekNumber = now.get(weekFields.weekOfWeekBasedYear());
                    String headerText = StringJoiner.withPrefix(weekNumber, "W");
                    // Ascent is negative, so subtracting it puts the top of the header glyphs at
                    // startY.
                    float headerBaseline = startY - weekHeader.getFontMetrics().ascent;
                    DrawContext.drawAligned(ctx, headerText, weekHeader, headerBaseline, 0, 56);
                    startY += headerHeight;
                }

                float dayLabelY = startY - dayLabelPaint.getFontMetrics().ascent;
                // The circle centre sits one radius below the label row, matching the
                // contentHeight used for centring.
                float dateCircleY = startY + dayLabelHeight * 1.1f + dateCircleRadius;

                for (int i = 0; i < 7; i++) {
                    LocalDate currentDay = startOfWeek.plusDays(i);
                    float cellCenterX = bounds.left + cellSize * (i + 0.5f);
                    boolean isToday = Objects.equals(currentDay, now.toLocalDate());

                    // "EEEEE" gives the narrow day name, so each column label stays short.
                    String dayName = currentDay.format(DateTimeFormatter.ofPattern("EEEEE", Locale.getDefault()));
                    ctx.drawText(dayName, cellCenterX, dayLabelY, dayLabelPaint);
                    if (isToday && highlightCurrentDay) {
                        ctx.canvas.drawCircle(cellCenterX, dateCircleY, dateCircleRadius, DrawContext.fillPaint(accentColor));
                    }
                    String dayNum = String.valueOf(currentDay.getDayOfMonth());
                    // Offsetting by half of ascent plus descent centres the glyphs vertically on
                    // the circle centre, not on the baseline.
                    float numBaseline = dateCircleY - (dateNumPaint.getFontMetrics().ascent + dateNumPaint.getFontMetrics().descent) / 2;
                    // Works on a copy so setting the white or text colour for one day does not
                    // change the shared paint used for the next.
                    Paint numPaintLocal = new Paint(dateNumPaint);
                    numPaintLocal.setColor(isToday && highlightCurrentDay ? Color.WHITE : ctx.getPrimaryColor());
                    ctx.drawText(dayNum, cellCenterX, numBaseline, numPaintLocal);
                }
                break;
            }
            case "minimal_date": {
                String dateStrFull = ctx.deviceState.now.format(DateTimeFormatter.ofPattern("d MMM", Locale.getDefault()));
                float size = ctx.metrics.textSize * 1.1f;
                Paint textPaint = DrawContext.textPaint(ctx, size, null, null, 14);
                float baselineFull = DrawContext.centeredBaseline(ctx, textPaint);
                DrawContext.drawAligned(ctx, dateStrFull, textPaint, baselineFull, 0, 56);
                break;
            }
            case "monthly": {
                DeviceState info = ctx.deviceState;
                WidgetMetrics scale = ctx.metrics;
                RectF bounds = ctx.bounds;
                now = info.now;

                WeekFields weekFields = WeekFields.of(Locale.getDefault());
                // Number of empty cells before the 1st, relative to the locale's first day of week
                int startOffset = (now.toLocalDate().withDayOfMonth(1).getDayOfWeek().getValue() - weekFields.getFirstDayOfWeek().getValue() + 7) % 7;
                int daysInMonth = now.toLocalDate().lengthOfMonth();
                // Ceiling division into weeks. Example: an offset of 5 and 31 days gives (5 + 31 +
                // 6) / 7 = 6 rows.
                int totalRows = ((startOffset + daysInMonth + 6) / 7);
                if (totalRows < 1) totalRows = 1;

                boolean highlightCurrentDay = ConfigReader.readBoolean(ctx.config, "highlightCurrentDay", true);
                Paint headerPaint = DrawContext.textPaint(ctx, scale.textSize * 0.62f, "bold", null, 10);
                String monthName = now.format(DateTimeFormatter.ofPattern("MMMM yyyy", Locale.getDefault()));
                // The header baseline is placed so the month name's ascent starts at bounds.top.
                float headerY = bounds.top - headerPaint.getFontMetrics().ascent;
                DrawContext.drawAligned(ctx, monthName, headerPaint, headerY, 0, 56);

                // The grid starts 2dp below the lowest extent of the header text.
                float gridStartY = headerY + headerPaint.getFontMetrics().descent + ctx.dp(2f);
                float cellWidth = bounds.width() / 7f;

                // One extra row holds the weekday initials
                float availableHeight = bounds.bottom - gridStartY;
                // Example: 5 date rows share the remaining height with the weekday row, so each
                // row gets one sixth.
                float rowHeight = availableHeight / (float) (totalRows + 1);

                float weekdaySize = scale.textSize * 0.5f;
                // Caps the text size at 62% of the row height after dividing out ctx.density and
                // ctx.fontScale, so tight rows shrink the text and larger density or font scale
                // lower the cap.
                weekdaySize = Math.min(weekdaySize, (rowHeight / ctx.density / ctx.fontScale) * 0.62f);
                Paint infoPaint = DrawContext.textPaint(ctx, weekdaySize, null, "center", 6);
                // Weekday initials use the same size as the day numbers but are drawn at 50% alpha
                // through their own copy.
                Paint weekHeaderPaint = new Paint(infoPaint);
                weekHeaderPaint.setColor(ColorResolve.withAlpha(ctx.getPrimaryColor(), 0.5f));

                for (int i = 0; i < 7; i++) {
                    // DayOfWeek.plus wraps around the week. With Monday first, i = 6 gives Sunday.
                    String weekDayNarrow = weekFields.getFirstDayOfWeek().plus(i).getDisplayName(TextStyle.NARROW, Locale.getDefault());
                    float centerX = bounds.left + cellWidth * (i + 0.5f);
                    float centerY = gridStartY + (rowHeight * 0.5f) - (weekHeaderPaint.getFontMetrics().ascent + weekHeaderPaint.getFontMetrics().descent) / 2;
                    ctx.drawText(weekDayNarrow, centerX, centerY, weekHeaderPaint);
                }

                // Date row 0 is centred 1.5 rows below the grid start because the first row holds
                // the weekday initials.
                float dateBaseY = gridStartY + rowHeight * 1.5f;

                for (int day = 1; day <= daysInMonth; day++) {
                    // Example: with Monday first and the month starting on a Wednesday,
                    // startOffset is 2, so day 10 lands at index 11, column 4, row 1.
                    int cellIndex = startOffset + (day - 1);
                    int col = cellIndex % 7;
                    int row = cellIndex / 7;

                    float centerX = bounds.left + cellWidth * (col + 0.5f);
                    float centerY = dateBaseY + row * rowHeight;

                    // Only the day of month is compared, since the grid always shows the month of
                    // now.
                    boolean isToday = day == now.getDayOfMonth();
                    if (isToday && highlightCurrentDay) {
                        // 42% of the smaller cell side keeps the circle inside its cell whether
                        // cells are wide or short.
                        ctx.canvas.drawCircle(centerX, centerY, Math.min(cellWidth, rowHeight) * 0.42f, DrawContext.fillPaint(accentColor));
                    }

                    String dayText = String.valueOf(day);
                    float cHeight = infoPaint.getFontMetrics().ascent + infoPaint.getFontMetrics().descent;
                    float baselineCell = centerY - (cHeight / 2);
                    Paint cPaint = new Paint(infoPaint);
                    cPaint.setColor(isToday && highlightCurrentDay ? Color.WHITE : ctx.getPrimaryColor());
                    ctx.drawText(dayText, centerX, baselineCell, cPaint);
                }
                break;
            }
            case "events":
                ZonedDateTime currentNow = ctx.deviceState.now;
                Paint titlePaint = DrawContext.textPaint(ctx, ctx.metrics.textSize * 0.75f, "bold", "left", 2);
                Paint eventTimePaint = DrawContext.textPaint(ctx, ctx.metrics.textSize * 0.55f, null, "left", 6);
                eventTimePaint.setColor(ColorResolve.withAlpha(ctx.getPrimaryColor(), 0.62f));

                // The icon sits in the top-right corner, at 40% of the widget height but no more
                // than 22dp.
                float iconSize = Math.min(ctx.bounds.height() * 0.4f, ctx.dp(22f));
                float iconX = ctx.bounds.right - iconSize;
                IconCache.drawIcon(ctx.canvas, IconKind.CALENDAR, new RectF(iconX, ctx.bounds.top, ctx.bounds.right, ctx.bounds.top + iconSize), ColorResolve.withAlpha(ctx.getPrimaryColor(), 0.35f), ctx.dp(1.6f), false, 96);

                String dateStrEvent = currentNow.format(DateTimeFormatter.ofPattern("EEEE d", Locale.getDefault()));
                float baselineEvent = ctx.bounds.top - titlePaint.getFontMetrics().ascent;
                ctx.drawText(dateStrEvent, ctx.bounds.left, baselineEvent, titlePaint);

                // The event rows start 4dp below the descent of the date heading.
                float startYEvent = baselineEvent + titlePaint.getFontMetrics().descent + ctx.dp(4f);

                Context context = AppContextHolder.context;
                // A null result, from a missing context or from CalendarSource, leaves events null
                // unless a preview is drawn. That null state shows the calendar access prompt
                // below.
                List<CalendarEvent> rawEvents = context != null ? CalendarSource.queryEvents(context, currentNow) : null;
                List<CalendarEvent> events = null;
                if (rawEvents != null) {
                    // Keep all-day events and those that have not ended yet
                    events = new ArrayList<>();
                    for (CalendarEvent evt : rawEvents) {
                        long nowMs = currentNow.toInstant().toEpochMilli();
                        if (evt.allDay || evt.endMillis > nowMs) {
                            events.add(evt);
                        }
                    }
                } else if (ctx.preview) {
                    // Sample data for the widget preview
                    events = ListFactory.of(
                            createEvent(currentNow, 10, 0, 60, "Design review"),
                            createEvent(currentNow, 13, 30, 60, "Lunch with Sam"),
                            createEvent(currentNow, 16, 0, 30, "Dentist")
                    );
                }

                // Reached only when no real list came back and ctx.preview is false.
                if (events == null) {
                    ctx.drawText(ColorResolve.ellipsize("Tap to allow calendar access", eventTimePaint, ctx.bounds.width()), ctx.bounds.left, startYEvent - eventTimePaint.getFontMetrics().ascent, eventTimePaint);
                    break;
                }
                if (events.isEmpty()) {
                    String msg;
                    // If events were returned but all have ended, the message reads "Nothing more
                    // today". If none were returned, it reads "Nothing on today".
                    msg = (rawEvents != null && !rawEvents.isEmpty()) ? "Nothing more today" : "Nothing on today";
                    ctx.drawText(msg, ctx.bounds.left, startYEvent - eventTimePaint.getFontMetrics().ascent, eventTimePaint);
                    break;
                }

                Paint timePaint = DrawContext.textPaint(ctx, ctx.metrics.textSize * 0.5f, "bold", "left", 2);
                Paint eText = DrawContext.textPaint(ctx, ctx.metrics.textSize * 0.55f, null, "left", 6);
                Paint footerPaint = DrawContext.textPaint(ctx, ctx.metrics.textSize * 0.5f, null, "left", 6);
                footerPaint.setColor(ColorResolve.withAlpha(ctx.getPrimaryColor(), 0.5f));

                float rowHeight = ctx.lineHeight(eText) + ctx.dp(3f);
                // Number of whole rows that fit between the list start and the bottom edge, raised
                // to at least 1.
                int slotCapacity = (int) ((ctx.bounds.bottom - startYEvent) / rowHeight);
                if (slotCapacity < 1) slotCapacity = 1;

                // When events overflow, one slot is reserved for the "+N more" line
                List<CalendarEvent> shown = events;
                boolean overflow = false;
                if (events.size() > slotCapacity) {
                    overflow = true;
                    // Example: 6 events and 4 slots show 3 rows, and the footer reads "+3 more".
                    // The first argument is never below 1.
                    shown = CollectionUtilsKt.take(slotCapacity - 1 >= 1 ? slotCapacity - 1 : 1, events);
                }

                // The time column is as wide as "00:00" in the bold time paint plus 10dp, so
                // titles line up after it.
                float timeColW = timePaint.measureText("00:00") + ctx.dp(10f);
                float dotRadius = ctx.dp(3f);
                DateTimeFormatter timeFmt = DateTimeFormatter.ofPattern("HH:mm", Locale.getDefault());
                int index = 0;

                for (CalendarEvent event : shown) {
                    index++;

                    float baselineRow = startYEvent - eText.getFontMetrics().ascent;
                    boolean isFirst = index == 1;
                    // The first row stands out, with its time in the resolved accent colour and
                    // its title at full text colour. Later rows use 70% alpha for the time and 85%
                    // for the title.
                    int baseC = isFirst ? ctx.resolveColorAttr(accentColor, "accentColor") : ctx.getPrimaryColor();
                    int timeC = isFirst ? baseC : ColorResolve.withAlpha(ctx.getPrimaryColor(), 0.7f);
                    timePaint.setColor(timeC);
                    eText.setColor(isFirst ? ctx.getPrimaryColor() : ColorResolve.withAlpha(ctx.getPrimaryColor(), 0.85f));

                    // OR-ing in 0xff000000 makes the event colour fully opaque. A colour of 0
                    // falls back to the row's base colour.
                    int dotColor = event.color != 0 ? (0xff000000 | event.color) : baseC;
                    // Ascent is negative, so half of it lifts the dot from the baseline to the
                    // middle of the text, and half a radius nudges it down.
                    float centerYRow = baselineRow + (eText.getFontMetrics().ascent / 2) + (dotRadius / 2);

                    ctx.canvas.drawCircle(ctx.bounds.left + dotRadius, centerYRow, dotRadius, DrawContext.fillPaint(dotColor));

                    // Timed events show their start as HH:mm in now's zone. All-day events show
                    // "All day".
                    String tStr = event.allDay ? "All day" : Instant.ofEpochMilli(event.startMillis).atZone(currentNow.getZone()).format(timeFmt);
                    float textXEnd = ctx.bounds.left + dotRadius * 2 + ctx.dp(6f);
                    ctx.drawText(tStr, textXEnd, baselineRow, timePaint);
                    // The title is ellipsized to the width left between the end of the time column
                    // and the right edge.
                    ctx.drawText(ColorResolve.ellipsize(event.title, eText, ctx.bounds.right - textXEnd - timeColW), textXEnd + timeColW, baselineRow, eText);

                    startYEvent += rowHeight;
                }

                if (overflow) {
                    // Counts the events hidden by the cut, not the number of rows shown.
                    String moreStr = StringJoiner.formatCount(events.size() - shown.size(), "+", " more");
                    ctx.drawText(moreStr, ctx.bounds.left, startYEvent - footerPaint.getFontMetrics().ascent, footerPaint);
                }
                break;
            default:
                RectF bounds = ctx.bounds;
                now = ctx.deviceState.now;
                String weekday = now.format(DateTimeFormatter.ofPattern("EEE", Locale.getDefault()));
                String capWeekday = weekday.toUpperCase(Locale.getDefault());
                String day = String.valueOf(now.getDayOfMonth());
                String month = now.format(DateTimeFormatter.ofPattern("MMMM", Locale.getDefault()));

                WidgetMetrics scale = ctx.metrics;
                float weekdaySize = scale.textSize * 0.6f;
                float dateSize = scale.textSize * 1.9f;
                float monthSize = scale.textSize * 0.55f;

                Paint wPaint = DrawContext.textPaint(ctx, weekdaySize, "bold", null, 10);
                boolean highlightCurrentDay = ConfigReader.readBoolean(ctx.config, "highlightCurrentDay", true);
                // When highlighting is off, the weekday line falls back to the normal text colour.
                Integer highlightColor = highlightCurrentDay ? accentColor : null;

                wPaint.setColor(highlightColor != null ? highlightColor : ctx.getPrimaryColor());
                Paint dPaint = DrawContext.textPaint(ctx, dateSize, "bold", null, 10);
                Paint mPaint = DrawContext.textPaint(ctx, monthSize, null, null, 14);
                mPaint.setColor(ColorResolve.withAlpha(ctx.getPrimaryColor(), 0.7f));

                // The month line is dropped in compact mode, and its height is left out of the
                // total below.
                boolean showMonth = !ctx.isCompact();

                // Total height of the stacked lines, used both to detect overflow and to centre
                // the block.
                float spacing = ctx.lineHeight(wPaint) + ctx.lineHeight(dPaint) + (showMonth ? ctx.lineHeight(mPaint) : 0f);

                // Shrink all three lines proportionally when they don't fit
                if (spacing > bounds.height()) {
                    float ratio = bounds.height() / spacing;
                    wPaint.setTextSize(wPaint.getTextSize() * ratio);
                    dPaint.setTextSize(dPaint.getTextSize() * ratio);
                    mPaint.setTextSize(mPaint.getTextSize() * ratio);
                }

                // The block offset comes from LayoutMath.centerOffset with the block height capped
                // at the bounds height. Adding the weekday ascent turns it into the first
                // baseline.
                float currentY = LayoutMath.centerOffset(bounds.height(), spacing > bounds.height() ? bounds.height() : spacing, 2f, bounds.top) + -wPaint.getFontMetrics().ascent;
                DrawContext.drawAligned(ctx, capWeekday, wPaint, currentY, 0, 56);
                // Each next baseline is the previous line's descent plus the next line's ascent,
                // so the lines stack with no extra gap.
                currentY += wPaint.getFontMetrics().descent - dPaint.getFontMetrics().ascent;
                DrawContext.drawAligned(ctx, day, dPaint, currentY, 0, 56);

                if (showMonth) {
                    currentY += dPaint.getFontMetrics().descent - mPaint.getFontMetrics().ascent;
                    DrawContext.drawAligned(ctx, month, mPaint, currentY, 0, 56);
                }
                break;
        }
    }
}
