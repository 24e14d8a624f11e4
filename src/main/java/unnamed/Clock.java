/*
 * The clock an ad timing state is stamped with.
 */
package unnamed;

public interface Clock {
}
