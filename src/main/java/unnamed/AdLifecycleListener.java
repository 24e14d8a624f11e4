/*
 * Told of an ad's load, open, close, leave-app, dismiss, unload and failure.
 */
package unnamed;

public interface AdLifecycleListener {
    void onAdClosed();

    void onAdDismissed(AdDisplayer displayer);

    void onAdFailed(AdFailure failure);

    void onAdLeftApp();

    void onAdLoaded(AdDisplayer displayer);

    void onAdOpened();

    void onAdUnloaded(AdDisplayer displayer);
}
