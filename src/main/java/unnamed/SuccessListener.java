/*
 * Told when an ad load succeeds.
 */
package unnamed;

public interface SuccessListener {
    void onSuccess();
}
