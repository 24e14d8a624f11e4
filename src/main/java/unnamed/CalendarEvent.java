/*
 * Immutable value for one calendar event instance: its title, start and end in epoch milliseconds,
 * all-day flag and display colour.
 */
package unnamed;

public final class CalendarEvent {
    public final String title;
    public final long startMillis;
    public final long endMillis;
    public final boolean allDay;
    public final int color;

    public CalendarEvent(String title, long startMillis, long endMillis, boolean allDay, int color) {
        this.title = title;
        this.startMillis = startMillis;
        this.endMillis = endMillis;
        this.allDay = allDay;
        this.color = color;
    }
}
