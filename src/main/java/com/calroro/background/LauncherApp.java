/*
 * Application class that records itself as a static instance on creation and lazily builds one
 * shared preferences manager and one Volley request queue, using double-checked locking so
 * concurrent callers get the same object. Requests added through it are tagged so they can be
 * cancelled as a group. At startup it runs session-gated setup, hands more work to a background
 * thread, and defers house-ad setup until the main thread goes idle.
 */
package com.calroro.background;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Looper;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.calroro.personalize.WidgetNotificationListener;

import java.util.concurrent.Executors;

import unnamed.ActivityTracker;
import unnamed.AppInitTask;
import unnamed.AppScope;
import unnamed.AppSuspendBlock;
import unnamed.ColorBlend;
import unnamed.CoroutineLauncherKt;
import unnamed.HouseAds;
import unnamed.NotificationAccess;
import unnamed.PrefManager;
import unnamed.SessionState;
import unnamed.ThemeRegistry;
import unnamed.UiMode;

public class LauncherApp extends Application {

	public static final String TAG = "LauncherApp";
	/**
	 * Set in onCreate and null before then, which is why queueFor has a fallback.
	 */
	private static volatile LauncherApp mInstance;
    private volatile RequestQueue mRequestQueue;
    public static boolean isShowingAd = false;
    private volatile PrefManager pref;

    public PrefManager getPrefManager() {
        // The volatile field is read once into a local so the common path skips the lock; the
        // second check inside the lock stops two threads from each creating a manager.
        PrefManager p = pref;
        if (p == null) {
            synchronized (this) {
                p = pref;
                if (p == null) {
                    PrefManager result = new PrefManager();
                    getSharedPreferences("AwesomeWallpapers", MODE_PRIVATE);
                    pref = result;
                    return result;
                }
            }
        }
        return p;
    }

    public static LauncherApp getInstance() {
		return mInstance;
	}

	public RequestQueue getRequestQueue() {
		RequestQueue rq = mRequestQueue;
		if (rq == null) {
			synchronized (this) {
				if (mRequestQueue == null) {
					RequestQueue result = Volley.newRequestQueue(getApplicationContext());
					mRequestQueue = result;
					return result;
				}
				rq = mRequestQueue;
			}
		}
		return rq;
	}

	/**
	 * With no recorded instance, this builds a new, unshared queue from the caller's application
	 * context.
	 */
	public static RequestQueue queueFor(Context ctx) {
		LauncherApp app = getInstance();
		return app != null ? app.getRequestQueue() : Volley.newRequestQueue(ctx.getApplicationContext());
	}
	
	public <T> void addToRequestQueue(Request<T> req, String tag) {
        // A null or empty tag becomes TAG, so cancelPendingRequests(TAG) also reaches these
        // requests.
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);
    }

    public <T> void addToRequestQueue(Request<T> req) {
        req.setTag(TAG);
        getRequestQueue().add(req);
    }

    public void cancelPendingRequests(Object tag) {
        // If no queue was ever built, there is nothing to cancel, and none is created.
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(tag);
        }
    }

    @Override
	public void onConfigurationChanged(Configuration configuration) {
		super.onConfigurationChanged(configuration);
		// Reload themed resources when the UI mode changes after startup
		if (AppScope.ready.get()) {
			UiMode uiMode = ColorBlend.getUiMode(this);
			if (uiMode != AppScope.uiMode) {
				AppScope.uiMode = uiMode;
				ThemeRegistry.reload(getApplicationContext());
			}
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mInstance = this;

		if (SessionState.isAllowed(this)) {
			AppScope.session = new SessionState();
			// compareAndSet lets only the first caller register the tracker, even if this block is
			// reached more than once.
			if (AppScope.callbacksRegistered.compareAndSet(false, true)) {
				registerActivityLifecycleCallbacks(new ActivityTracker());
			}
			CoroutineLauncherKt.launch(AppScope.scope, null, null, new AppSuspendBlock(this, null, (byte) 5), 3);
			NotificationAccess.listenerComponent = new ComponentName(this, WidgetNotificationListener.class);
		}
		Executors.newSingleThreadExecutor().execute(new AppInitTask(this, (byte) 13));
		// Returning false removes the handler after its first run, so HouseAds.init runs once.
		Looper.myQueue().addIdleHandler(() -> {
			HouseAds.init(this);
			return false;
		});
	}
}
