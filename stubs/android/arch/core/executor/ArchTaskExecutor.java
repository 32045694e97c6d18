/* Stand-in for android.arch.core:runtime, which no registry here serves: what Room 1.1.1 calls of it. */
package android.arch.core.executor;

import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ArchTaskExecutor {
    private static final ArchTaskExecutor INSTANCE = new ArchTaskExecutor();

    /**
     * One thread runs disk tasks in order; the library's disk executor pools several threads.
     */
    private final ExecutorService diskIO = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "arch_disk_io");
        thread.setDaemon(true);
        return thread;
    });

    public static ArchTaskExecutor getInstance() {
        return INSTANCE;
    }

    public void executeOnDiskIO(Runnable runnable) {
        diskIO.execute(runnable);
    }

    public boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
