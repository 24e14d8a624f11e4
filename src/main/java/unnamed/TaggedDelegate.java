/*
 * Routes many unrelated callback roles through one class: each constructor sets a byte tag in
 * `type` and a role object in `payload`, and each interface method casts `payload` to the object
 * its own role expects. A method called on an instance built for a different role therefore fails
 * with a ClassCastException, or with a NullPointerException when `payload` was left null.
 * `onApplyInsets` is the one method that also branches on `type`. The byte-reading methods share
 * one ByteBuffer position, so reads, skips and bulk reads consume the same stream in call order.
 */
package unnamed;

import android.content.ClipDescription;
import android.content.Context;
import android.graphics.Typeface;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebView;
import android.widget.EditText;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.webkit.WebMessagePortCompat;
import androidx.webkit.WebViewFeature;
import androidx.webkit.internal.JavaScriptReplyProxyImpl;
import androidx.webkit.internal.WebMessagePortImpl;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.QueryPurchasesParams;
import com.calroro.activities.HomeActivity;
import com.calroro.activities.LauncherGridActivity;
import com.google.android.material.internal.CollapsingTextHelper;
import com.google.android.material.resources.CancelableFontCallback;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Objects;

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface;
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface;
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;
import org.json.JSONException;
import org.json.JSONObject;

public class TaggedDelegate implements WebMessageListenerBoundaryInterface, FrameIndexMapper, SelectionCallback, ScrollCallback,
        ByteReader, ProgressCallback, BillingClientStateListener, SnapshotFactory, CancelableFontCallback.ApplyFont, InsetsListener {
    /**
     * Role tag, fixed at construction; onApplyInsets treats 6 as the coordinator-layout case and
     * every other value as the floating-toolbar case.
     */
    public final byte type;
    /**
     * Role-specific state; every role method casts it to its own expected type without checking
     * `type` first.
     */
    public Object payload;

    /**
     * Tag 21 gets an empty insertion-ordered set, tag 26 gets an AxisPair built with tag 0, and
     * any other tag falls through to a Debouncer created with 500L.
     */
    public TaggedDelegate(byte b) {
        type = b;
        switch (b) {
            case 21 -> payload = new LinkedHashSet<>();
            case 26 -> payload = new AxisPair((byte) 0);
            default -> payload = new Debouncer(500L);
        }
    }

    /**
     * Accepts any payload as given; nothing checks that the object matches what the methods for
     * tag `b` will cast it to.
     */
    public TaggedDelegate(Object o, byte b) {
        type = b;
        payload = o;
    }
    
    /**
     * Keeps only a weak reference, so the target can still be garbage-collected; a null argument
     * throws a NullPointerException here rather than later.
     */
    public TaggedDelegate(ReferenceTarget impl) {
        type = 27;
        payload = new WeakReference<>(Objects.requireNonNull(impl));
    }
    
    /**
     * Payload is the private "api_cache_prefs" preferences, the store that cacheDataKey and
     * cacheTimeKey name entries for.
     */
    public TaggedDelegate(LauncherGridActivity activity) {
        type = 4;
        payload = activity.getSharedPreferences("api_cache_prefs", Context.MODE_PRIVATE);
        new ApiCacheParser();
    }

    /**
     * Reads the preset id from the application context's preferences, so the result does not
     * depend on which Activity or Service is passed; when no preset was saved, null goes to
     * fromPresetId.
     */
    public TaggedDelegate(Context context) {
        type = 1;
        payload = ThemePreset.fromPresetId(context
                .getApplicationContext()
                .getSharedPreferences("launcher_widgets_theme", Context.MODE_PRIVATE)
                .getString("applied_preset_id", null));
    }
    
    /**
     * Builds fling settings from screen density: the coefficient is density × 386.0878 × 160 ×
     * 0.84, so a density of 2.0 gives about 103780.4.
     */
    public TaggedDelegate(DensityProvider g) {
        type = 22;
        float verticalScrollFactor = ViewConfiguration.getScrollFriction();
        payload = new FlingSettings();
        FlingSettings sdScaling = (FlingSettings) payload;
        sdScaling.verticalScrollFactor = verticalScrollFactor;
        float density = g.getDensity();
        float gravity = SensorManager.GRAVITY_EARTH;
        float x = density * 386.0878f * 160f * 0.84f;
        sdScaling.flingCoefficient = x;
    }

    /**
     * Sets only the tag and ignores `c`; payload stays null, so only the empty callbacks and
     * static members work on such an instance.
     */
    public TaggedDelegate(byte b, boolean c) {
        type = b;
    }

    public TaggedDelegate(EditText editText) {
        type = 10;
        payload = new TextFieldBinding(editText, (byte) 12);
    }

    /**
     * The content info TypedDispatcher.commitContent reads; the androidx class itself picks the
     * platform-backed form on Android 7.1 (API 25) and later.
     */
    public TaggedDelegate(Uri contentUri, ClipDescription description, Uri linkUri) {
        type = 14;
        payload = new InputContentInfoCompat(contentUri, description, linkUri);
    }

    public TaggedDelegate(ByteBuffer buffer) {
        type = 7;
        this.payload = buffer;
        // Changes the byte order of the caller's own buffer; readUnsignedShort assembles bytes by
        // hand, so its result does not depend on this order.
        buffer.order(ByteOrder.BIG_ENDIAN);
    }

    public static final TaggedHandler DEFAULT_CODEC = new TaggedHandler((byte) 6);

    @Override
    public void onSelected(int i) {
    }

    /**
     * The data key and the time key end in the same number, so the two preference entries they
     * name stay paired under matching suffixes.
     */
    public static String cacheDataKey() {
        return "cache_data_" + String.valueOf(1327528169);
    }

    public static String cacheTimeKey() {
        return "cache_time_" + String.valueOf(1327528169);
    }

    /**
     * Does nothing; the scroll amount, like the arguments of onSelected and onProgress, is
     * ignored.
     */
    @Override
    public void onScroll(int scrollAmount) {
    }

    @Override
    public void onProgress(int i, float v) {
    }

    /**
     * Scales j by the rate and divides by 1,000,000, then clamps the result to [0, frameCount −
     * 1]. For example, j = 2,500,000 at rate 30 gives 75, which becomes 49 when frameCount is 50.
     * Negative j gives 0, and frameCount 0 also gives 0 because the outer max wins.
     */
    @Override
    public long toFrameIndex(long j) {
        FrameTimeline timeline = ((FrameTimeline) payload);
        long frameCount = timeline.frameCount;
        long rate = timeline.framesPerSecond;

        return Math.max(0L, Math.min((j * rate) / 1000000L, frameCount - 1L));
    }

    /**
     * Unpacks the X and Y parts of the packed value, converts each with its own axis tracker and
     * packs them again. When either part is not positive, Checks.reportInvalid is called first; if
     * it returns, the result is computed exactly as in the valid branch.
     */
    public long computeMaxFlingVelocity(long maxFlingVelocity) {
        AxisPair viewConfiguration = (AxisPair) this.payload;
        AxisVelocityTracker convertedX = (AxisVelocityTracker) viewConfiguration.first;
        AxisVelocityTracker convertedY = (AxisVelocityTracker) viewConfiguration.second;
        if (PackedVelocity.getX(maxFlingVelocity) > 0.0f && PackedVelocity.getY(maxFlingVelocity) > 0.0f) {
            return PackedVelocity.pack(convertedX.velocity(PackedVelocity.getX(maxFlingVelocity)), convertedY.velocity(PackedVelocity.getY(maxFlingVelocity)));
        } else {
            Checks.reportInvalid("maximumVelocity should be a positive value. You specified=" + PackedVelocity.format(maxFlingVelocity));
            return PackedVelocity.pack(convertedX.velocity(PackedVelocity.getX(maxFlingVelocity)), convertedY.velocity(PackedVelocity.getY(maxFlingVelocity)));
        }
    }

    /**
     * Copies the container's four dependencies, two providers and scope into a new snapshot; a
     * field holding the wrong type throws a ClassCastException here.
     */
    @Override
    public Object createSnapshot() {
        AppContainer container = (AppContainer) this.payload;
        return new ComponentSnapshot((Dependency) container.firstDependency, (Dependency) container.secondDependency,
                (Dependency) container.thirdDependency, (Dependency) container.fourthDependency,
                (DependencyProvider) container.firstProvider, (DependencyProvider) container.secondProvider,
                (DependencyScope) container.scope);
    }

    /**
     * These two names tell the WebView side which message features this listener handles;
     * onPostMessage reads array-buffer payloads only when that feature is also reported as
     * supported at runtime.
     */
    @Override
    public String[] getSupportedFeatures() {
        return new String[]{"WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER"};
    }

    @Override
    public int readUnsignedShort() throws EndOfInputException {
        // Java evaluates the left read first, so the first byte becomes the high byte: bytes 0x12
        // then 0x34 give 0x1234 (4660). With one byte left, that byte is consumed before the
        // exception is thrown.
        return (readByte() << 8) | readByte();
    }

    @Override
    public void apply(Typeface typeface) {
        CollapsingTextHelper controller = (CollapsingTextHelper) this.payload;
        // The refresh runs only when the typeface changes, so setting the same typeface again does
        // no extra work.
        controller.setCollapsedTypeface(typeface);
    }

    @Override
    public short readByte() throws EndOfInputException {
        ByteBuffer buffer = (ByteBuffer) this.payload;
        if (buffer.remaining() < 1) {
            throw new EndOfInputException();
        }
        // Masking with 0xff returns the unsigned value, so byte 0x80 gives 128 rather than −128.
        return (short) (buffer.get() & 0xff);
    }

    @Override
    public int readBytes(int i, byte[] dest) {
        ByteBuffer buffer = (ByteBuffer) this.payload;
        // Copies at most i bytes into dest starting at index 0. An exhausted buffer returns −1,
        // and so does a request with i = 0.
        int count = Math.min(i, buffer.remaining());
        if (count == 0) {
            return -1;
        }
        buffer.get(dest, 0, count);
        return count;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View windowInsetsCoordinatorLayout, WindowInsetsCompat insets) {
        switch (this.type) {
            case 6: {
                WindowInsetsCompat impl = insets;
                InsetsCoordinatorLayout windowInsetCoordinatorLayout = (InsetsCoordinatorLayout) payload;
                // Work is skipped when the stored insets already equal the new ones; lastInsets caches the
                // last insets seen.
                if (!Objects.equals(windowInsetCoordinatorLayout.lastInsets, insets)) {
                    windowInsetCoordinatorLayout.lastInsets = insets;
                    int topInset = insets.getSystemWindowInsetTop();
                    boolean z = false;
                    boolean hasTopInset = topInset > 0;
                    windowInsetCoordinatorLayout.drawStatusBarBackground = hasTopInset;
                    // The layout skips drawing only when there is no top inset and no background,
                    // so a top inset area or a background keeps it drawing.
                    if (!hasTopInset && windowInsetCoordinatorLayout.getBackground() == null) {
                        z = true;
                    }
                    windowInsetCoordinatorLayout.setWillNotDraw(z);
                    if (!impl.isConsumed()) {
                        int childCount = windowInsetCoordinatorLayout.getChildCount();
                        for (int i = 0; i < childCount; i++) {
                            View childAt = windowInsetCoordinatorLayout.getChildAt(i);
                            if (childAt.getFitsSystemWindows()) {
                                CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) childAt.getLayoutParams()).getBehavior();
                                if (behavior != null && (impl = behavior.onApplyWindowInsets(windowInsetCoordinatorLayout, childAt, impl)).isConsumed()) {
                                    break;
                                }
                            }
                        }
                    }
                    // A new layout is requested only after the insets actually changed; the insets
                    // are returned as the children's behaviors left them.
                    windowInsetCoordinatorLayout.requestLayout();
                }
                return impl;
            }
            default: {
                InsetsFloatingToolbarLayout floatingToolbarLayout = (InsetsFloatingToolbarLayout) this.payload;
                // Insets are read only when at least one of the four flags is set; the four sides
                // from mask 655 are stored into the four inset fields before updateMargins() is called.
                if (floatingToolbarLayout.marginLeft || floatingToolbarLayout.marginRight || floatingToolbarLayout.marginTop || floatingToolbarLayout.marginBottom) {
                    WindowInsetsCompat impl = insets;
                    Insets values = impl.getInsets(655);
                    floatingToolbarLayout.bottomInset = values.bottom;
                    floatingToolbarLayout.topInset = values.top;
                    floatingToolbarLayout.rightInset = values.right;
                    floatingToolbarLayout.leftInset = values.left;
                    floatingToolbarLayout.updateMargins();
                }
                return insets;
            }
        }
    }

    public void removeChildAt(int i) {
        RecyclerView recyclerView = (RecyclerView) payload;
        View view = recyclerView.getChildAt(i);
        // A child found at i is first reported detached and has its animation cleared; removeViewAt(i)
        // runs whether or not a child was found.
        if (view != null) {
            recyclerView.onChildDetachedFromWindow(view);
            view.clearAnimation();
        }
        recyclerView.removeViewAt(i);
    }

    @Override
    public void onBillingServiceDisconnected() {
        HomeActivity homeActivity = (HomeActivity) payload;
        // On disconnect, the only step taken here is hiding the loading indicator.
        homeActivity.showLoading(false);
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        HomeActivity homeActivity = (HomeActivity) payload;
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            homeActivity.queryProductDetails();
            // The purchase query is asynchronous, so the loading indicator below is hidden before
            // its results reach PurchaseQueryListener.
            homeActivity.billingClient.queryPurchasesAsync(
                    QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
                    new PurchaseQueryListener(homeActivity, (byte) 16)
            );
        } else {
            // Any setup response other than OK marks ads as not removed.
            homeActivity.setAdsRemoved(false);
        }
        homeActivity.showLoading(false);
    }

    @Override
    public void onPostMessage(WebView view, InvocationHandler messagePayload, Uri sourceOrigin, boolean isMainFrame, InvocationHandler replyProxy) {
        WebMessageBoundaryInterface webMsg = (WebMessageBoundaryInterface) BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebMessageBoundaryInterface.class, messagePayload);
        InvocationHandler[] portInvocationHandlers = webMsg.getPorts();
        WebMessagePortCompat[] ports = new WebMessagePortCompat[portInvocationHandlers.length];

        // Each port handler is wrapped in its own WebMessagePortImpl, keeping the same order
        // as the ports array.
        for (int idx = 0; idx < portInvocationHandlers.length; idx++) {
            InvocationHandler iReply = portInvocationHandlers[idx];
            WebMessagePortCompat replyProxyPortWebView;
            replyProxyPortWebView = new WebMessagePortImpl(iReply);
            ports[idx] = replyProxyPortWebView;
        }
        JsMessage message = null;

        // Payload type 0 yields a string message and type 1 a byte-array message; any other type
        // leaves message null, so the message is ignored. Without array-buffer support, the older
        // getData string is used instead.
        if (WebViewFeature.isFeatureSupported(WebViewFeature.WEB_MESSAGE_ARRAY_BUFFER)) {
            WebMessagePayloadBoundaryInterface messagePayloadBoundary = (WebMessagePayloadBoundaryInterface) BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebMessagePayloadBoundaryInterface.class, webMsg.getMessagePayload());
            switch (messagePayloadBoundary.getType()) {
                case 0:
                    String string = messagePayloadBoundary.getAsString();
                    message = new JsMessage(string);
                    break;
                case 1:
                    byte[] array = messagePayloadBoundary.getAsArrayBuffer();
                    message = new JsMessage(array);
                    break;
                default:
                    break;
            }
        } else {
            String data = webMsg.getData();
            message = new JsMessage(data);
        }

        if (message != null) {
            JsReplyProxyBoundaryInterface replyProxyBoundary =
                    (JsReplyProxyBoundaryInterface) BoundaryInterfaceReflectionUtil.castToSuppLibClass(JsReplyProxyBoundaryInterface.class, replyProxy);
            JavaScriptReplyProxyImpl pendingReply = JavaScriptReplyProxyImpl.forInvocationHandler(replyProxy);
            SessionService provider = (SessionService) ((ServiceHolder) payload).service;
            // A byte-array message is rejected with an IllegalStateException whose text says
            // "ArrayBuffer expected, but got String"; only string messages reach the JSON
            // handling.
            if (message.isArrayBuffer) {
                String expected = message.isArrayBuffer ? (!message.isArrayBuffer ? "Unknown" : "ArrayBuffer") : "String";
                throw new IllegalStateException(
                        "Wrong data accessor type detected. " + expected + " expected, but got String");
            }

            try {
                // Expects text such as {"method":"startSession","data":{"adSessionId":"a1"}},
                // which starts session "a1". Every method needs data.adSessionId, and a missing
                // key is logged rather than thrown. finishSession finishes and removes a known id,
                // ignores an unknown one, and any other method does nothing.
                JSONObject messageObject = new JSONObject(message.text);
                String method = messageObject.getString("method");
                String adSessionId = messageObject.getJSONObject("data").getString("adSessionId");
                if (method.equals("startSession")) {
                    provider.startSession(adSessionId);
                } else if (method.equals("finishSession")) {
                    HashMap adSessions = provider.sessions;
                    TrackedSession session = (TrackedSession) adSessions.get(adSessionId);
                    if (session != null) {
                        session.finish();
                        adSessions.remove(adSessionId);
                    }
                }
            } catch (JSONException e) {
                WidgetUpdater.logError("Error parsing JS message in JavaScriptSessionService.", e);
            }
        }
    }

    @Override
    public long skip(long n) {
        ByteBuffer buffer = (ByteBuffer) this.payload;
        // Because remaining() is an int, the min fits in an int. For example, 10 bytes remaining
        // and n = 25 moves the position by 10 and returns 10.
        int count = (int) Math.min(buffer.remaining(), n);
        ((Buffer) buffer).position(buffer.position() + count);
        return count;
    }

    /**
     * Volatile, so a reference written by one thread is seen by reads on other threads.
     */
    public static volatile TaggedDelegate instance;
}
