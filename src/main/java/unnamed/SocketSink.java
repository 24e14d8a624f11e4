package unnamed;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicInteger;

public final class SocketSink implements we3 {
   public final OutputStream outputStream;
   public final mg3 timeout;
   public final fm5 connection;

   public SocketSink(fm5 connection) throws IOException {
      this.connection = connection;
      Socket s = (Socket) connection.s;
      this.outputStream = s.getOutputStream();
      mg3 socketTimeout = new mg3(s);
      timeout = socketTimeout;
   }

   @Override
   public final sw3 a() {
      return timeout;
   }

   @Override
   public final void close() {
      try {
         OutputStream outputStream = this.outputStream;
         fm5 connection = this.connection;
         mg3 timeout = this.timeout;
         timeout.h();
         alreadyClosed: {
            nothingToShutDown: {
               try {
                  try {
                     AtomicInteger state = (AtomicInteger) connection.t;
                     Socket socket = (Socket) connection.s;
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
                     throw timeout.i() ? timeout.k(e) : e;
                  }
               } catch (Throwable e) {
                  timeout.i();
                  throw e;
               }
               if (timeout.i()) {
                  throw timeout.k(null);
               }
               return;
            }
            timeout.i();
            return;
         }
         timeout.i();
      } catch (Throwable undeclared) {
         throw sneakyThrow(undeclared);
      }
   }

   @Override
   public final void flush() {
      try {
         mg3 timeout = this.timeout;
         timeout.h();
         try {
            try {
               outputStream.flush();
            } catch (IOException e) {
               throw timeout.i() ? timeout.k(e) : e;
            }
         } catch (Throwable e) {
            timeout.i();
            throw e;
         }
         if (timeout.i()) {
            throw timeout.k(null);
         }
      } catch (Throwable undeclared) {
         throw sneakyThrow(undeclared);
      }
   }

   @Override
   public final void F(long byteCount, xq source) {
      try {
         n51.f(source.s, 0L, byteCount);

         while (byteCount > 0L) {
            mg3 timeout = this.timeout;
            timeout.f();

            c93 head = source.r;
            head.getClass();
            int len = (int) Math.min(byteCount, head.c - head.b);
            timeout.h();

            try {
               try {
                  this.outputStream.write(head.a, head.b, len);
               } catch (IOException ex) {
                  throw timeout.i() ? timeout.k(ex) : ex;
               }
            } catch (Throwable ex) {
               timeout.i();
               throw ex;
            }

            if (timeout.i()) {
               throw timeout.k(null);
            }

            int pos = head.b += len;
            long written = len;
            byteCount -= written;
            source.s -= written;
            if (pos == head.c) {
               source.r = head.a();
               f93.a(head);
            }
         }
      } catch (Throwable undeclared) {
         throw sneakyThrow(undeclared);
      }
   }

   @Override
   public final String toString() {
      return "sink(" + (Socket) this.connection.s + ')';
   }

   // rethrows checked exceptions that the overridden methods do not declare
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
