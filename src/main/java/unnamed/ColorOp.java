/*
 * One-argument operation returning a value.
 */
package unnamed;

public interface ColorOp {
    Object invoke(Object obj);
}
