/*
 * Runs submitted tasks one at a time, in submission order, on a single background thread. Shutdown
 * notifies the optional callback first, then stops the executor, interrupting running work and
 * dropping tasks still queued.
 */
package app.reader.load;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor {
   public final ExecutorService executor = Executors.newSingleThreadExecutor();
   public final ShutdownCallback listener;

   public TaskExecutor(ShutdownCallback listener) {
      this.listener = listener;
   }

   public void submit(Runnable task) {
      this.executor.submit(task);
   }

   public void shutdown() {
      if (this.listener != null) {
         this.listener.onShutdown();
      }

      this.executor.shutdownNow();
   }

   public interface ShutdownCallback {
      void onShutdown();
   }
}
