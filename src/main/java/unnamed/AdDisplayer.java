/*
 * The ad that a lifecycle callback is about.
 */
package unnamed;

public interface AdDisplayer {
}
