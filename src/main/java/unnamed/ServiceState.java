/*
 * State enum with a single constant, ShutDown.
 */
package unnamed;

public enum ServiceState {
    ShutDown
}
