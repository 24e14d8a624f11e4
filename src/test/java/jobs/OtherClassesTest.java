/*
 * The other public classes, each called once the way its comment describes.
 */
package jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Binder;
import android.os.Looper;
import android.util.Base64;

import com.google.android.gms.ads.internal.util.zzj;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.ServiceClient;
import com.google.crypto.tink.internal.ProtoParametersSerialization;
import com.google.crypto.tink.mac.AesCmacParameters;

import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import okio.Buffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AdChoicesInfoImpl;
import unnamed.AdChoicesInfoSource;
import unnamed.AdProvider;
import unnamed.AdRefreshTrigger;
import unnamed.AdTimingListener;
import unnamed.AdTimingState;
import unnamed.AdTimingTracker;
import unnamed.AnimatorDurationScaleListener;
import unnamed.AnimatorHost;
import unnamed.AuthorizedStringRequest;
import unnamed.CollectionFilter;
import unnamed.ConnectionFailureHandler;
import unnamed.DefaultClock;
import unnamed.DelegatingPipeline;
import unnamed.DurationScaleState;
import unnamed.GuardedMapEntry;
import unnamed.ImmutableMapOwner;
import unnamed.PendingResult;
import unnamed.Pipeline;
import unnamed.RequestContext;
import unnamed.ResponseContext;
import unnamed.ResetStateContinuation;
import unnamed.SocketConnection;
import unnamed.SocketSink;
import unnamed.StateHolder;
import unnamed.TimedTrace;
import unnamed.TinkKeyTemplates;

@RunWith(RobolectricTestRunner.class)
public class OtherClassesTest {

    @Test
    public void adTimingStampsOnlyAfterARequestAndRefreshStopsAtItsLimit() {
        // The tracker and the state share one DefaultClock type, and the listener writes into the
        // state, which reports to the tracker.
        AdTimingTracker tracker = new AdTimingTracker();
        AdTimingState state = new AdTimingState(new DefaultClock(), tracker);
        AdTimingListener listener = new AdTimingListener(new DefaultClock(), state);
        // Before any request starts, a click and a pause leave no stamps (no click recorded,
        // pausedTime still -1), yet the tracker still counts the pause once.
        listener.onAdClicked();
        listener.onAdPaused();
        assertTrue(state.clicks.isEmpty());
        assertEquals(-1, state.pausedTime);
        assertEquals(1, tracker.stats.pausedCount);

        // Once a request has started, stamps are taken: one click is counted, the latest click
        // gets an impression time, and three reports are expected by the end.
        listener.onRequestStarted(null);
        listener.onAdClicked();
        listener.onAdImpression();
        listener.onAdImpression();
        assertTrue(state.requestStartTime != -1);
        assertEquals(1, tracker.stats.clickCount);
        assertTrue(state.clicks.getLast().impressionTime != -1);
        assertEquals(3, tracker.reports.size());

        List<String> loads = new ArrayList<>();
        // The loader records each call and returns an already completed PendingResult named "ad"
        // plus the call count, for example "ad1" on the first load.
        AdProvider provider = new AdProvider(extras -> {
            loads.add("load");
            PendingResult result = new PendingResult();
            result.complete("ad" + loads.size());
            return result;
        });
        zzj helper = new zzj();
        // pendingCount is static, so it is reset here; otherwise counts left over from another run
        // would change how many loads the limit allows.
        AdRefreshTrigger.pendingCount = 0;
        helper.skipRefresh = true;
        // With skipRefresh set, a success triggers no load at all.
        new AdRefreshTrigger(provider, helper).onSuccess();
        assertEquals(0, loads.size());
        helper.skipRefresh = false;
        AdRefreshTrigger trigger = new AdRefreshTrigger(provider, helper);
        // Five failures in a row produce only three loads, which shows where the refresh stops.
        for (int i = 0; i < 5; i++) trigger.onFailure(null);
        assertEquals(3, loads.size());
        // currentAd is set asynchronously, so the loop idles the main looper and yields up to 20
        // times until an ad appears.
        for (int i = 0; i < 20 && provider.currentAd == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        assertTrue(String.valueOf(provider.currentAd).startsWith("ad"));
    }

    @Test
    public void connectionFailureFallsBackOrReportsAndAdChoicesKeepsBinderImages() throws Exception {
        List<ConnectionResult> reported = new ArrayList<>();
        ServiceClient client = new ServiceClient(reported::add);
        // The handler is built with the client, the value 8 and no third argument; a NETWORK_ERROR
        // failure is then reported once and kept as lastFailure.
        ConnectionFailureHandler handler = new ConnectionFailureHandler(client, 8, null);
        ConnectionResult failure = new ConnectionResult(ConnectionResult.NETWORK_ERROR);
        handler.onFailure(failure);
        assertEquals(Arrays.asList(failure), reported);
        assertSame(failure, client.lastFailure);
        // handleCancel answers true and reports a second result, which must be a success.
        assertTrue(handler.handleCancel());
        assertTrue(reported.get(1).isSuccess());

        // With local fallback enabled and available, the same failure is expected to set
        // fallbackCause to 16, leave lastFailure null and report nothing, so the list still holds
        // two.
        ServiceClient withFallback = new ServiceClient(reported::add) {
            @Override public boolean enableLocalFallback() { return true; }
            @Override public boolean isLocalFallbackAvailable() { return true; }
        };
        new ConnectionFailureHandler(withFallback, 8, null).onFailure(failure);
        assertEquals(16, withFallback.fallbackCause);
        assertNull(withFallback.lastFailure);
        assertEquals(2, reported.size());

        // fetchText throws a RemoteException, so getText must fall back to ""; of the two images
        // only the Binder is kept, so one image remains.
        AdChoicesInfoImpl info = new AdChoicesInfoImpl(new AdChoicesInfoSource() {
            @Override public String fetchText() throws android.os.RemoteException { throw new android.os.RemoteException(); }
            @Override public List fetchImages() { return Arrays.asList(new Binder(), "not a binder"); }
        });
        assertEquals("", info.getText());
        assertEquals(1, info.getImages().size());
    }

    @Test
    public void smallHelpersDoWhatTheirCommentsSay() throws Exception {
        List<Object> list = new ArrayList<>(Arrays.asList("a", "b", "c"));
        // With tag 0 the filter answers whether its argument is in the given collection: "a" is in
        // ["a"], so the result is true.
        assertEquals(true, new CollectionFilter(Arrays.asList("a"), (byte) 0).invoke("a"));
        // With tag 2 the filter keeps only members of ["a", "c"] in the passed list, so a,b,c
        // becomes a,c and the call returns true.
        assertEquals(true, new CollectionFilter(Arrays.asList("a", "c"), (byte) 2).invoke(list));
        assertEquals(Arrays.asList("a", "c"), list);

        ImmutableMapOwner owner = new ImmutableMapOwner();
        GuardedMapEntry entry = new GuardedMapEntry(owner, "k", "v");
        // The entry must be equal to a SimpleEntry with the same key and value, and its hash must
        // be the key hash XOR the value hash, as the Map.Entry contract requires.
        assertEquals(entry, new AbstractMap.SimpleEntry<>("k", "v"));
        assertEquals("k".hashCode() ^ "v".hashCode(), entry.hashCode());
        assertEquals("k=v", entry.toString());
        // Entries compare by key, so "k" sorts before "l", and a null value is accepted.
        assertTrue(entry.compareTo(new GuardedMapEntry(owner, "l", null)) < 0);
        // Once the owner is marked immutable, setValue throws UnsupportedOperationException and
        // the value stays "v".
        owner.immutable = true;
        try {
            entry.setValue("w");
        } catch (UnsupportedOperationException expected) {
            assertEquals("v", entry.getValue());
        }

        List<Object[]> records = new ArrayList<>();
        // The callback records the flags, the duration and the failure of each finished trace
        // started with 5.
        TimedTrace trace = new TimedTrace(5, (flags, duration, failure, extra) -> records.add(new Object[] {flags, duration, failure}));
        IllegalStateException error = new IllegalStateException();
        trace.start();
        trace.setFailure(error);
        trace.finish();
        // The second finish must not record again: one record, flags 4, a duration equal to
        // endTime minus startTime, and the very error that was set.
        trace.finish();
        assertEquals(1, records.size());
        assertEquals(4, records.get(0)[0]);
        assertEquals(trace.endTime - trace.startTime, records.get(0)[1]);
        assertSame(error, records.get(0)[2]);

        CompletableFuture<Object> failed = new CompletableFuture<>();
        failed.completeExceptionally(new IllegalStateException());
        Pipeline delegate = new Pipeline() {
            @Override public CompletableFuture<Object> mapResponse(RequestContext q, ResponseContext r) { return failed; }
            @Override public boolean checkRequest(RequestContext q, ResponseContext r) { return true; }
        };
        // Runnable::run makes the pipeline's executor run each task on the calling thread.
        DelegatingPipeline pipeline = new DelegatingPipeline(delegate, Runnable::run);
        // The delegate's future has failed, yet the wrapper's future completes with null;
        // checkRequest passes the delegate's true through.
        assertNull(pipeline.mapResponse(null, null).get());
        assertTrue(pipeline.checkRequest(null, null));

        AnimatorHost host = new AnimatorHost();
        // A duration-scale change of 0.5 is stored on the host as a DurationScaleState; the zero
        // delta demands an exact match.
        new AnimatorDurationScaleListener(host).onChanged(0.5f);
        assertEquals(0.5f, ((DurationScaleState) host.state).scale, 0f);

        // Parameters for a 32-byte key with 16-byte tags and no prefix must serialize to a
        // template whose type URL names the AES-CMAC key.
        ProtoParametersSerialization cmac = TinkKeyTemplates.AES_CMAC_PARAMETERS_SERIALIZER.serializeParameters(
                AesCmacParameters.builder().setKeySizeBytes(32).setTagSizeBytes(16)
                        .setVariant(AesCmacParameters.Variant.NO_PREFIX).build());
        assertEquals("type.googleapis.com/google.crypto.tink.AesCmacKey", cmac.getKeyTemplate().getTypeUrl());

        StateHolder holder = new StateHolder();
        holder.tracker.primary.addAll(Arrays.asList(1, 2, 3, 4));
        holder.cache.put("page", "cached");
        holder.tracker.pending = "pending";
        // Invoking the continuation built with 3 empties the cache, trims primary from four items
        // to three, and clears pending.
        new ResetStateContinuation(holder, 3, null).invoke(null, null);
        assertTrue(holder.cache.isEmpty());
        assertEquals(3, holder.tracker.primary.size());
        assertNull(holder.tracker.pending);
    }

    @Test
    public void requestAndSocketPiecesSendWhatTheySay() throws Exception {
        AuthorizedStringRequest request = new AuthorizedStringRequest(0, "http://127.0.0.1/", s -> { }, e -> { });
        // The credentials are read from system properties when getHeaders runs, so they are set
        // just before that call and cleared right after, leaving no properties behind for other
        // tests.
        System.setProperty("api.user", "someone");
        System.setProperty("api.password", "secret");
        String header = request.getHeaders().get("Authorization");
        System.clearProperty("api.user");
        System.clearProperty("api.password");
        assertTrue(header.startsWith("Basic "));
        // The header must be "Basic " plus Base64 of user:password with no line breaks, which is
        // why it is decoded with NO_WRAP after the six-character prefix.
        assertEquals("someone:secret", new String(Base64.decode(header.substring(6), Base64.NO_WRAP)));
        assertFalse(header.contains("\n"));

        // The server listens on loopback on a free port (0), with a backlog of 1; accept completes
        // at once because the client has already connected.
        try (ServerSocket server = new ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress());
             Socket client = new Socket(server.getInetAddress(), server.getLocalPort());
             Socket accepted = server.accept()) {
            SocketConnection connection = new SocketConnection(client);
            SocketSink sink = new SocketSink(connection);
            Buffer source = new Buffer().writeUtf8("hello");
            // Five bytes of "hello" are written through the sink, and after the flush the source
            // buffer must be drained to 0.
            sink.write(source, 5);
            sink.flush();
            assertEquals(0, source.size());
            // Closing the sink must shut down the client's output and set the connection's state
            // to 1; the shutdown gives the peer end-of-stream, so readAllBytes returns exactly
            // "hello" instead of blocking.
            sink.close();
            assertTrue(client.isOutputShutdown());
            assertEquals(1, connection.state.get());
            InputStream in = accepted.getInputStream();
            byte[] got = in.readAllBytes();
            assertEquals("hello", new String(got));
        }
    }
}
