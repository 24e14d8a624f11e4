/*
 * An ad event passed to AdEventListener.
 */
package unnamed;

public interface AdEvent {
}
