/*
 * Holds an executor created on first use.
 */
package unnamed;

public interface ExecutorHolder {
}
