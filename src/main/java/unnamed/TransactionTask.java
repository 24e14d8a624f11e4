/*
 * A unit of work run inside a store transaction; its result is handed back to the caller.
 */
package unnamed;

public interface TransactionTask {
    Object execute();
}
