/*
 * A socket shared by its sink and source; state bit 0 marks the output side closed and bit 1 the
 * input side, so the socket itself is closed once both are.
 */
package unnamed;

import java.net.Socket;
import java.util.concurrent.atomic.AtomicInteger;

public final class SocketConnection {
    public final Socket socket;
    public final AtomicInteger state = new AtomicInteger();

    public SocketConnection(Socket socket) {
        this.socket = socket;
    }
}
