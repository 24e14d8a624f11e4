/*
 * What a screen offering purchases can do; HomeActivity implements it.
 */
package unnamed;

public interface PurchaseActions {
}
