package unnamed;

import java.util.ArrayList;
import java.util.List;

import javax.net.SocketFactory;

import okhttp3.Cache;
import okhttp3.CertificatePinner;
import okhttp3.ConnectionPool;
import okhttp3.ConnectionSpec;
import okhttp3.Dispatcher;
import okhttp3.EventListener;
import okhttp3.Protocol;
import okhttp3.internal.Util;
import okhttp3.internal.platform.Platform;

public final class HttpClientBuilder {
    public final Dispatcher dispatcher = new Dispatcher();
    public final ArrayList interceptors = new ArrayList();
    public final ArrayList networkInterceptors = new ArrayList();
    public ConnectionPool connectionPool;
    public final EventListener.Factory eventListenerFactory;
    public final SocketFactory socketFactory;
    public final List connectionSpecs;
    public final List protocols;
    public final CertificatePinner certificatePinner;
    public Cache cache;
    public int connectTimeout;
    public int readTimeout;

    public HttpClientBuilder() {
        eventListenerFactory = Util.asFactory(EventListener.NONE);
        Platform.Companion.get();
        this.socketFactory = SocketFactory.getDefault();
        connectionSpecs = Util.immutableListOf(ConnectionSpec.MODERN_TLS, ConnectionSpec.CLEARTEXT);
        protocols = Util.immutableListOf(Protocol.HTTP_2, Protocol.HTTP_1_1);
        certificatePinner = CertificatePinner.DEFAULT;
        connectTimeout = 10000;
        readTimeout = 10000;
    }
}
