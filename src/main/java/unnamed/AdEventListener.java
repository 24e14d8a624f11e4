/*
 * Told of other ad events and of visibility changes.
 */
package unnamed;

public interface AdEventListener {
    void onAdEvent(AdEvent event, String name, String value);

    void onVisibilityChanged(boolean visible);
}
