/*
 * A Runnable under its own type, adding no members.
 */
package unnamed;

public interface DelayedTask extends Runnable {
}
