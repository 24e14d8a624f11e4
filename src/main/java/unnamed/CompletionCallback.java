/*
 * Empty interface, so implementers take on no methods.
 */
package unnamed;

public interface CompletionCallback {
}
