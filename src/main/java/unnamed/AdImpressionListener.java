/*
 * Told when an ad records an impression.
 */
package unnamed;

public interface AdImpressionListener {
    void onAdImpression();
}
