package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicInteger;

import okio.Buffer;
import okio.Segment;
import okio.SegmentPool;
import okio.Sink;
import okio.Timeout;

public final class SocketSink implements Sink {
   public final OutputStream outputStream;
   public final SocketTimeout timeout;
   public final SocketConnection connection;

   public SocketSink(SocketConnection connection) throws IOException {
      this.connection = connection;
      Socket s = connection.socket;
      this.outputStream = s.getOutputStream();
      SocketTimeout socketTimeout = new SocketTimeout(s);
      timeout = socketTimeout;
   }

   @Override
   public final Timeout timeout() {
      return timeout;
   }

   @Override
   public final void close() {
      try {
         OutputStream outputStream = this.outputStream;
         SocketConnection connection = this.connection;
         SocketTimeout timeout = this.timeout;
         timeout.enter();
         alreadyClosed: {
            nothingToShutDown: {
               try {
                  try {
                     AtomicInteger state = connection.state;
                     Socket socket = connection.socket;
                     state.getClass();
                     // bit 0 marks the output side as closed; once both sides are closed the socket is closed
                     while (true) {
                        int current = state.get();
                        int updated;
                        if ((current & 1) != 0) {
                           updated = 0;
                        } else {
                           updated = current | 1;
                           if (!state.compareAndSet(current, updated)) {
                              continue;
                           }
                        }
                        if (updated != 0) {
                           if (updated != 3) {
                              if (!socket.isClosed() && !socket.isOutputShutdown()) {
                                 outputStream.flush();
                                 try {
                                    socket.shutdownOutput();
                                    break;
                                 } catch (UnsupportedOperationException e) {
                                    outputStream.close();
                                    break;
                                 }
                              }
                              break nothingToShutDown;
                           }
                           socket.close();
                           break;
                        }
                        break alreadyClosed;
                     }
                  } catch (IOException e) {
                     throw timeout.exit() ? timeout.newTimeoutException(e) : e;
                  }
               } catch (Throwable e) {
                  timeout.exit();
                  throw e;
               }
               if (timeout.exit()) {
                  throw timeout.newTimeoutException(null);
               }
               return;
            }
            timeout.exit();
            return;
         }
         timeout.exit();
      } catch (Throwable undeclared) {
         throw sneakyThrow(undeclared);
      }
   }

   @Override
   public final void flush() {
      try {
         SocketTimeout timeout = this.timeout;
         timeout.enter();
         try {
            try {
               outputStream.flush();
            } catch (IOException e) {
               throw timeout.exit() ? timeout.newTimeoutException(e) : e;
            }
         } catch (Throwable e) {
            timeout.exit();
            throw e;
         }
         if (timeout.exit()) {
            throw timeout.newTimeoutException(null);
         }
      } catch (Throwable undeclared) {
         throw sneakyThrow(undeclared);
      }
   }

   @Override
   public final void write(Buffer source, long byteCount) {
      try {
         if (byteCount < 0L || byteCount > source.size()) throw new ArrayIndexOutOfBoundsException("size=" + source.size() + " offset=0 byteCount=" + byteCount);

         while (byteCount > 0L) {
            SocketTimeout timeout = this.timeout;
            timeout.throwIfReached();

            Segment head = source.head;
            head.getClass();
            int len = (int) Math.min(byteCount, head.limit - head.pos);
            timeout.enter();

            try {
               try {
                  this.outputStream.write(head.data, head.pos, len);
               } catch (IOException ex) {
                  throw timeout.exit() ? timeout.newTimeoutException(ex) : ex;
               }
            } catch (Throwable ex) {
               timeout.exit();
               throw ex;
            }

            if (timeout.exit()) {
               throw timeout.newTimeoutException(null);
            }

            int pos = head.pos += len;
            long written = len;
            byteCount -= written;
            source.setSize$okio(source.size() - written);
            if (pos == head.limit) {
               source.head = head.pop();
               SegmentPool.recycle(head);
            }
         }
      } catch (Throwable undeclared) {
         throw sneakyThrow(undeclared);
      }
   }

   @Override
   public final String toString() {
      return "sink(" + this.connection.socket + ')';
   }

   // rethrows checked exceptions that the overridden methods do not declare
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
