/*
 * Reads today's calendar events through the calendar provider; null without calendar permission.
 */
package unnamed;

import android.Manifest;
import android.content.ContentUris;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;

public final class CalendarSource {
    /**
     * Returns instances in today's range in now's zone, sorted by start. Returns null when
     * READ_CALENDAR is not granted or the query throws a RuntimeException. Returns an empty list
     * when nothing is found or the cursor is null.
     */
    public static List<CalendarEvent> queryEvents(Context context, ZonedDateTime now) {
        if (context.checkSelfPermission(Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        // Runs from local midnight to the next local midnight in now's zone, so 23- and 25-hour
        // DST days keep their real length.
        long start = now.toLocalDate().atStartOfDay(now.getZone()).toInstant().toEpochMilli();
        long end = now.toLocalDate().plusDays(1).atStartOfDay(now.getZone()).toInstant().toEpochMilli();
        Uri.Builder uri = CalendarContract.Instances.CONTENT_URI.buildUpon();
        // Instances takes the range as two path segments, begin then end, so these appends must
        // stay in this order.
        ContentUris.appendId(uri, start);
        ContentUris.appendId(uri, end);
        List<CalendarEvent> events = new ArrayList<>();
        String[] columns = {CalendarContract.Instances.TITLE, CalendarContract.Instances.BEGIN,
                CalendarContract.Instances.END, CalendarContract.Instances.ALL_DAY, CalendarContract.Instances.DISPLAY_COLOR};
        try (Cursor cursor = context.getContentResolver().query(uri.build(), columns, null, null,
                CalendarContract.Instances.BEGIN + " ASC")) {
            while (cursor != null && cursor.moveToNext()) {
                // Indexes 0 to 4 follow the columns array order, so reordering that array means
                // changing these too. Any nonzero ALL_DAY value counts as all-day.
                events.add(new CalendarEvent(cursor.getString(0), cursor.getLong(1), cursor.getLong(2),
                        cursor.getInt(3) != 0, cursor.getInt(4)));
            }
        } catch (RuntimeException e) {
            return null;
        }
        return events;
    }
}
