/*
 * Marker interface with no methods; the entries in a ChannelEntry list have this type.
 */
package unnamed;

public interface ChannelWaiter {
}
