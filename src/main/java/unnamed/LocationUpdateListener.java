/*
 * Receives location updates and passes its captured state to LocationFinder.notifyLocation, with
 * the last argument true, on every onLocationChanged call. The finished flag and the callbacks
 * list come from the caller, so every listener built with the same objects shares one completion
 * state. Provider enable, disable and status events have no effect beyond null checks.
 */
package unnamed;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class LocationUpdateListener implements LocationListener {
    public final ArrayList callbacks;
    public final Context appContext;
    public final LocationManager locationManager;
    public final AtomicBoolean finished;
    public final ArrayList providers;
    public final boolean useGps;
    public final long timeoutMillis;


   public LocationUpdateListener(AtomicInteger wpLoadersFinished, AtomicBoolean finished, ArrayList callbacks, ArrayList requests, long timeoutMillis, Context appContext, boolean useGps, LocationManager locationManager) {
      this.finished = finished;
      this.callbacks = callbacks;
      this.providers = requests;
      this.timeoutMillis = timeoutMillis;
      this.appContext = appContext;
      this.useGps = useGps;
      this.locationManager = locationManager;
   }

   public final void onLocationChanged(Location location) {
      // getClass() throws NullPointerException for a null location; the fix itself is not passed
      // on, only this listener's stored fields are.
      location.getClass();
      LocationFinder.notifyLocation(finished, callbacks, providers,timeoutMillis,appContext,useGps,locationManager,true);
   }

   /**
    * Only checks that provider is non-null; a null provider throws NullPointerException.
    */
   public final void onProviderDisabled(String provider) {
      provider.getClass();
   }

   public final void onProviderEnabled(String provider) {
      provider.getClass();
   }

   public final void onStatusChanged(String provider, int status, Bundle extras) {
   }
}
