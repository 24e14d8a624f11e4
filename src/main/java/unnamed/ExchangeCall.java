/*
 * Interface with a single release method that takes no arguments and returns nothing.
 */
package unnamed;

public interface ExchangeCall {
    void release();
}
