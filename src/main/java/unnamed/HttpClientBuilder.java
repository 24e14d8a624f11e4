package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import javax.net.SocketFactory;

public final class HttpClientBuilder {
    public final to5 dispatcher = new to5((byte) 4);
    public final ArrayList interceptors = new ArrayList();
    public final ArrayList networkInterceptors = new ArrayList();
    public ps connectionPool;
    public final zy3 eventListenerFactory;
    public final SocketFactory socketFactory;
    public final List connectionSpecs;
    public final List protocols;
    public final qv certificatePinner;
    public eu6 cache;
    public int connectTimeout;
    public int readTimeout;

    public HttpClientBuilder() {
        TimeZone timeZone = qj4.a;
        eventListenerFactory = new zy3((byte) 19);
        yn2 platform = yn2.a;
        yn2.a.getClass();
        SocketFactory socketFactoryInstance = SocketFactory.getDefault();
        socketFactoryInstance.getClass();
        this.socketFactory = socketFactoryInstance;
        connectionSpecs = tf2.D;
        protocols = tf2.C;
        certificatePinner = qv.c;
        connectTimeout = 10000;
        readTimeout = 10000;
    }
}
