/*
 * Told when an ad request starts.
 */
package unnamed;

public interface AdRequestListener {
    void onRequestStarted(RequestContext requestContext);
}
