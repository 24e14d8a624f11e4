/*
 * Empty class that implements WidgetMarker and adds no members or behavior.
 */
package unnamed;

public final class NoOpWidget implements WidgetMarker {}
