/*
 * Packs many unrelated one-argument callbacks into one Function1 type. Each instance captures two
 * objects and a kind byte, and invoke() casts the captures and the argument to the types that kind
 * expects before running that kind's body. Most bodies act for a side effect, such as subscribing,
 * drawing, dropping a pending entry or updating state, and return Unit.INSTANCE; kinds 1, 2, 15,
 * 16 and 17 build and return a new object instead. The casts run only inside invoke(), so a kind
 * paired with the wrong captured objects is not caught when the instance is built but fails with
 * ClassCastException when invoked.
 */
package unnamed;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.Toast;

import androidx.compose.runtime.DisposableEffectScope;
import androidx.compose.runtime.PreconditionsKt;
import androidx.compose.runtime.collection.MutableVector;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.window.PopupLayout;
import androidx.compose.ui.window.PopupPositionProvider;

import com.game.studio.launcherwidgets.ui.PhotoPickerActivity;
import com.game.studio.launcherwidgets.ui.ProfileEditorActivity;
import com.marwa.theme.win10.computer.theme.R;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;

import kotlin.ExceptionsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;

public final class DispatchFunction implements Function1 {

    /**
     * Values 0 through 28 each have their own case; any other value, negative ones included, runs
     * the default subscribe body.
     */
    public final byte kind;
    public final Object first;
    public final Object second;

    /**
     * The kind byte comes last here although it is the first field.
     */
    public DispatchFunction(Object first, Object second, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object obj) {
        // kind selects which captured pair and callback body this instance runs.
        switch (kind) {
            // The subscriber is null-checked before the host's dispatcher registers it with the
            // captured entry; kinds 10 and 22 follow the same pattern.
            default:
                CallbackHost callbackHost = (CallbackHost) first;
                CallbackEntry outerScope = (CallbackEntry) second;
                Subscriber subscriber = (Subscriber) obj;
                if (subscriber == null) {
                    throw new NullPointerException();
                }
                callbackHost.dispatcher.subscribe(subscriber, outerScope);
                return Unit.INSTANCE;

            // The stroke width is read from the node when invoke() runs, so a width changed after
            // capture is the one drawn.
            case 28:
                ShapeStyle strokeStyle = (ShapeStyle) first;
                StrokeNode baseline = (StrokeNode) second;
                CanvasDrawScope strokeScope = (CanvasDrawScope) obj;
                CanvasDrawScope.drawWithStyle(strokeScope, strokeStyle, baseline.strokeWidth);
                return Unit.INSTANCE;

            // Axis 1 is passed to Offsets.copy for a horizontal carousel and 2 for any other
            // orientation, and the result is scaled by -1 for a reversed scroll, else by 1. For
            // example, a reversed scroll on a horizontal carousel dispatches times(-1,
            // copy(offset, 0, 1)) with 1 as the first argument.
            case 27:
                ScrollDispatcher scrollDispatcher = (ScrollDispatcher) first;
                Carousel carousel = (Carousel) second;
                ScrollDelta scroll = (ScrollDelta) obj;
                boolean negative = scroll.reversed;
                ScrollAxis scrollMode = carousel.orientation;
                float sign = negative ? -1.0f : 1.0f;
                long delta = scroll.offset;
                boolean isHorizontal = scrollMode == ScrollAxis.Horizontal;
                int axis = isHorizontal ? 1 : 2;
                long transformed = Offsets.copy(delta, 0.0f, axis);
                long finalVec = Offsets.times(sign, transformed);
                scrollDispatcher.dispatch(1, finalVec);
                return Unit.INSTANCE;

            // The captured value goes first and the incoming one second in the ValueTransition
            // that becomes the holder's current value.
            case 26:
                TransitionHolder transitionHolder = (TransitionHolder) first;
                SnapshotValue capturedValue = (SnapshotValue) second;
                SnapshotValue incomingValue = (SnapshotValue) obj;
                ValueTransition transition = new ValueTransition(capturedValue, incomingValue);
                transitionHolder.current.setValue(transition);
                return Unit.INSTANCE;

            case 25:
                ManagedService managedService = (ManagedService) first;
                Throwable existingCause = (Throwable) second;
                Throwable incomingCause = (Throwable) obj;
                synchronized (managedService.lock) {
                    Throwable merged;
                    // The captured cause always becomes the service failure. The incoming cause is
                    // handed to ThrowableUtils.addSuppressed with it only when both are non-null
                    // and the incoming one is not a CancellationException; for example, a captured
                    // IOException with an incoming IllegalStateException passes both on, while an
                    // incoming cancellation adds nothing.
                    if (existingCause == null || incomingCause == null) {
                        merged = existingCause;
                    } else {
                        if (incomingCause instanceof CancellationException) {
                            incomingCause = null;
                        }
                        if (incomingCause != null) {
                            ExceptionsKt.addSuppressed(existingCause, incomingCause);
                        }
                        merged = existingCause;
                    }
                    // The failure and the ShutDown transition are both written while holding the
                    // service lock, so code that takes that lock sees them together.
                    managedService.failure = merged;
                    managedService.state.compareAndSet(null, ServiceState.ShutDown);
                }
                return Unit.INSTANCE;

            // The consumer always gets the value; the optional callback gets the same value
            // afterwards only when it was captured as non-null.
            case 24:
                ValueConsumer valueConsumer = (ValueConsumer) first;
                OptionalCallback failureCallback = (OptionalCallback) second;
                valueConsumer.accept(obj);
                if (failureCallback != null) {
                    failureCallback.onValue(obj);
                }
                return Unit.INSTANCE;

            case 23:
                ProfileEditorActivity activity = (ProfileEditorActivity) first;
                String key = (String) second;
                String name = (String) obj;
                // A null text throws before anything changes; otherwise the text passes through
                // StringsKt.take with 200 and is stored under the captured field key.
                if (name == null) {
                    throw new NullPointerException();
                }
                String truncated = StringsKt.take(name, 200);
                activity.fieldValues.put(key, truncated);
                return Unit.INSTANCE;

            case 22:
                ListenerHost listenerHost = (ListenerHost) first;
                ListenerEntry channel = (ListenerEntry) second;
                Subscriber subscriber2 = (Subscriber) obj;
                if (subscriber2 == null) {
                    throw new NullPointerException();
                }
                listenerHost.dispatcher.subscribe(subscriber2, channel);
                return Unit.INSTANCE;

            // Crops the picked photo, saves a copy for the widget and finishes the activity,
            // setting a result only when the copy succeeds.
            case 21:
                PhotoPickerActivity pickerActivity = (PhotoPickerActivity) first;
                Bitmap source = (Bitmap) second;
                CropRegion region = (CropRegion) obj;
                if (region == null) {
                    throw new NullPointerException();
                }
                // The result starts as the whole bitmap. The try replaces it with the cropped
                // bitmap, or with a ResultFailure wrapping the error when createBitmap throws, for
                // example for a region reaching past the source's edges.
                Object cropResult = source;
                try {
                    cropResult = Bitmap.createBitmap(source, region.x, region.y, region.width, region.height);
                } catch (Throwable t) {
                    cropResult = new ResultFailure(t);
                }
                Throwable failure = ResultUtilsKt.exceptionOrNull(cropResult);
                if (failure != null) {
                    Log.w("PhotoPickerActivity", "Crop rejected, falling back to the whole image", failure);
                }
                // A failed crop has been logged above and now falls back to the source, so the
                // copy step always receives a Bitmap.
                if (cropResult instanceof ResultFailure) {
                    cropResult = source;
                }
                int widgetId = pickerActivity.widgetId;
                String copiedPath = AppContextHolder.copyPhoto(pickerActivity, widgetId, (Bitmap) cropResult, null);
                // A null path means the copy failed: a long toast is shown and the activity
                // finishes without setting a result.
                if (copiedPath == null) {
                    Toast.makeText(pickerActivity, pickerActivity.getString(R.string.photo_copy_failed), Toast.LENGTH_LONG).show();
                    pickerActivity.finish();
                } else {
                    Map singletonMap = Collections.singletonMap("photo", copiedPath);
                    if (singletonMap == null) {
                        throw new NullPointerException();
                    }
                    // The copied path is stored under "photo" and the "imageUrl" entry is removed
                    // for the same widget id before the widget is refreshed.
                    int id = pickerActivity.widgetId;
                    ConfigStore.putAll(pickerActivity, id, singletonMap);
                    ConfigStore.removeKeys(pickerActivity, pickerActivity.widgetId, Collections.singletonList("imageUrl"));
                    AppWidgetManager manager = AppWidgetManager.getInstance(pickerActivity);
                    // With no manager the refresh is skipped, but the result below is still set.
                    if (manager != null) {
                        int[] widgetIds = {pickerActivity.widgetId};
                        WidgetUpdater.refresh(pickerActivity, manager, widgetIds);
                    }
                    // The widget id goes back in the appWidgetId extra.
                    pickerActivity.setResult(Activity.RESULT_OK, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, pickerActivity.widgetId));
                    pickerActivity.finish();
                }
                return Unit.INSTANCE;

            case 20:
                BorderNode borderNode = (BorderNode) first;
                ShapeStyle colorScheme = (ShapeStyle) second;
                CanvasDrawScope drawScope = (CanvasDrawScope) obj;
                // The node's flag picks the horizontal or vertical drawer; both branches first
                // convert the node's width and height to pixels with toPx.
                boolean isHorizontalBorder = borderNode.horizontal;
                float borderWidth = borderNode.width;
                if (isHorizontalBorder) {
                    float widthPx = drawScope.toPx(borderWidth);
                    float heightPx = drawScope.toPx(borderNode.height);
                    CanvasDrawScope.drawHorizontalBorder(drawScope, colorScheme, widthPx, heightPx);
                } else {
                    float widthPx2 = drawScope.toPx(borderWidth);
                    float heightPx2 = drawScope.toPx(borderNode.height);
                    CanvasDrawScope.drawVerticalBorder(drawScope, colorScheme, widthPx2, heightPx2);
                }
                return Unit.INSTANCE;

            case 19:
                Job supervisedJob = (Job) first;
                CompletableDeferred deferred = (CompletableDeferred) second;
                CompletionValue completionValue = (CompletionValue) obj;
                // The supervising job is cancelled with a null cause before the deferred receives
                // the value.
                supervisedJob.cancel(null);
                deferred.complete(completionValue);
                return Unit.INSTANCE;

            case 18:
                PendingQueue pendingQueue = (PendingQueue) first;
                QueueScope scope = (QueueScope) second;
                // This only queues the value with its scope as a PendingItem; nothing runs here.
                pendingQueue.pending.add(new PendingItem(obj, scope));
                return Unit.INSTANCE;

            case 17:
                RegistryOwner caller = (RegistryOwner) first;
                RegistryKey key2 = (RegistryKey) second;
                Map map = (Map) obj;
                // The holder's constructor takes owner, map and key in that order, so the captured
                // key is passed last.
                return new StateRegistryHolder(caller, map, key2);

            case 16:
                StateRegistryHolder registryHolder = (StateRegistryHolder) first;
                Object oldValue = second;
                DisposableEffectScope scope2 = (DisposableEffectScope) obj;
                // The captured value is registered at once, and a DisposeAction of kind 1 over the
                // same holder and value is returned; kind 15 returns the kind 0 variant.
                registryHolder.registry.register(oldValue);
                return new DisposeAction(registryHolder, oldValue, (byte) 1);

            case 15:
                PanelState panelState = (PanelState) first;
                PanelEntry override = (PanelEntry) second;
                DisposableEffectScope scope3 = (DisposableEffectScope) obj;
                // The entry is added and the panel's active flag set to true before the returned
                // action is built.
                panelState.entries.add(override);
                panelState.expanded.setValue(Boolean.TRUE);
                return new DisposeAction(panelState, override, (byte) 0);

            case 14:
                DelayedRunner delayedRunner = (DelayedRunner) first;
                DelayedTask record = (DelayedTask) second;
                Throwable throwable2 = (Throwable) obj;
                // This runs the same way for any throwable, including null: the captured task is
                // passed to handler.removeCallbacks.
                delayedRunner.handler.removeCallbacks(record);
                return Unit.INSTANCE;

            case 13:
                Function2 processor = (Function2) first;
                Indexed indexed = (Indexed) second;
                ToggleSpec toggleSpec = (ToggleSpec) obj;
                if (toggleSpec == null) {
                    throw new NullPointerException();
                }
                // The current index goes to the processor and is then reset to -1, so a repeat
                // call sees -1; for example, index 3 gives processor.invoke(3, spec) and leaves
                // the index at -1.
                int childIndex = indexed.getIndex();
                processor.invoke(Integer.valueOf(childIndex), toggleSpec);
                indexed.setIndex(-1);
                return Unit.INSTANCE;

            case 12:
                CallbackList callbackList = (CallbackList) first;
                WidgetRequest widget = (WidgetRequest) second;
                Throwable throwable3 = (Throwable) obj;
                // Like kinds 0 and 8, the captured entry is removed whatever throwable arrives.
                callbackList.remove(widget);
                return Unit.INSTANCE;

            case 11:
                CallHost callHost = (CallHost) first;
                ExchangeCall exchange = (ExchangeCall) second;
                IOException exception = (IOException) obj;
                // A null exception throws before any release; otherwise the release runs while
                // holding the CallHost's monitor.
                if (exception == null) {
                    throw new NullPointerException();
                }
                synchronized (callHost) {
                    exchange.release();
                }
                return Unit.INSTANCE;

            case 10:
                ObserverHost observerHost = (ObserverHost) first;
                ObserverEntry handler = (ObserverEntry) second;
                // This uses the same subscribe pattern as the default body.
                Subscriber subscriber3 = (Subscriber) obj;
                if (subscriber3 == null) {
                    throw new NullPointerException();
                }
                observerHost.dispatcher.subscribe(subscriber3, handler);
                return Unit.INSTANCE;

            case 9:
                FocusPressState detector = (FocusPressState) first;
                BrushSpec wrapper = (BrushSpec) second;
                ContentDrawer drawResult = (ContentDrawer) obj;
                // Content is drawn first so the rectangle overlays it. The rectangle is drawn when
                // the detector is focused or pressed, and pressed is read only when not focused.
                drawResult.drawContent();
                boolean hasFocus = (Boolean) detector.focused.getValue();
                if (hasFocus || (Boolean) detector.pressed.getValue()) {
                    DrawHelpers.drawRect(drawResult, wrapper, 0L, 0L, 0.0f, null, 126);
                }
                return Unit.INSTANCE;

            case 8:
                ChannelEntry channelEntry = (ChannelEntry) first;
                ChannelWaiter emitter = (ChannelWaiter) second;
                Throwable throwable4 = (Throwable) obj;
                channelEntry.channel.remove(emitter);
                return Unit.INSTANCE;

            case 7:
                ClipNode widgetScope = (ClipNode) first;
                BrushSpec wrapper2 = (BrushSpec) second;
                ContentDrawer scope4 = (ContentDrawer) obj;
                // Content is drawn first, then the clip node's path is drawn over it with the
                // captured brush; kind 6 does the same with a captured path.
                scope4.drawContent();
                DrawHelpers.drawPath(scope4, widgetScope.path, wrapper2, 0.0f, null, 60);
                return Unit.INSTANCE;

            case 6:
                OutlinePath outlinePath = (OutlinePath) first;
                BrushSpec brush = (BrushSpec) second;
                ContentDrawer scope5 = (ContentDrawer) obj;
                scope5.drawContent();
                DrawHelpers.drawPath(scope5, outlinePath, brush, 0.0f, null, 60);
                return Unit.INSTANCE;

            case 5:
                ShapeStyle shapeStyle = (ShapeStyle) first;
                AnimatedBorder anim = (AnimatedBorder) second;
                CanvasDrawScope drawScope2 = (CanvasDrawScope) obj;
                // Like kind 28, but the width comes from the animated border and is read at each
                // call.
                CanvasDrawScope.drawWithStyle(drawScope2, shapeStyle, anim.width);
                return Unit.INSTANCE;

            case 4:
                PressNode pressNode = (PressNode) first;
                PressState pressState = (PressState) second;
                NodeEvent layoutData = (NodeEvent) obj;
                Unit empty1 = Unit.INSTANCE;
                // Cancels and drops any scheduled task, then completes any waiter with Unit and
                // drops it, so a repeated call finds both fields null and does nothing more.
                ScheduledTask deferred2 = pressNode.pendingTask;
                if (deferred2 != null) {
                    deferred2.cancel();
                }
                pressNode.pendingTask = null;
                CompletableDeferred continuationResult = pressState.waiter;
                if (continuationResult != null) {
                    continuationResult.complete(empty1);
                }
                pressState.waiter = null;
                return empty1;

            case 3:
                List componentList = (List) first;
                Function1 innerOp = (Function1) second;
                ItemListBuilder builder = (ItemListBuilder) obj;
                if (builder == null) {
                    throw new NullPointerException();
                }
                TaggedFunction emptyBs = new TaggedFunction((byte) 12);
                // One interval covering the whole list is appended to the builder's content. With
                // an existing size of 5 and 3 items, the interval is built with start 5 and count
                // 3 and the size becomes 8; an empty list adds nothing.
                int componentCount = componentList.size();
                ListItemFunction transformedList = new ListItemFunction(emptyBs, componentList, (byte) 3);
                ListGetter getter = new ListGetter(componentList, (byte) 2);
                ItemContent mapLambda = new ItemContent(componentList, innerOp);
                ComposableLambdaImpl composableLambda = new ComposableLambdaImpl(802480018, true, mapLambda);
                IntervalList gestureState = builder.content;
                ItemInterval satelliteItem = new ItemInterval((byte) 10, transformedList, getter, composableLambda, false);
                if (gestureState == null) {
                    throw new NullPointerException();
                }
                if (componentCount < 0) {
                    PreconditionsKt.throwIllegalArgumentException("size should be >=0");
                }
                if (componentCount != 0) {
                    Interval positionHint = new Interval(gestureState.size, componentCount, satelliteItem);
                    gestureState.size += componentCount;
                    ((MutableVector) gestureState.intervals).add(positionHint);
                }
                return Unit.INSTANCE;

            case 2:
                PopupLayout popupLayout = (PopupLayout) first;
                PopupPositionProvider positionProvider = (PopupPositionProvider) second;
                DisposableEffectScope scope6 = (DisposableEffectScope) obj;
                // The popup is given the captured position provider before updatePosition() is called, and a
                // new DisposeHandle of kind 0 is returned.
                popupLayout.setPositionProvider(positionProvider);
                popupLayout.updatePosition();
                return new DisposeHandle((byte) 0);

            case 1:
                Flow flowSource = (Flow) first;
                DiffCallback diffCallback = (DiffCallback) second;
                FlowCollector collector = (FlowCollector) obj;
                // Builds and returns, without collecting, a CollectingFlow over the captured
                // source, with a CancellableCollector of kind 0 around the diff callback.
                CancellableCollector cancellable = new CancellableCollector(diffCallback, (byte) 0);
                return new CollectingFlow(flowSource, cancellable);

            case 0:
                CallbackList callbackList2 = (CallbackList) first;
                CompletionCallback callback = (CompletionCallback) second;
                Throwable throwable5 = (Throwable) obj;
                // The captured callback is removed whatever throwable arrives, including null.
                callbackList2.remove(callback);
                return Unit.INSTANCE;
        }
    }
}
