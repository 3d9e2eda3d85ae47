package panel;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The threads background tasks run on: thumbnails are decoded on two, downloads are started on
 * one.
 */
public final class TaskExecutors {

    public static final Executor WORKER_EXECUTOR = Executors.newFixedThreadPool(2);

    public static final Executor DOWNLOAD_EXECUTOR = Executors.newSingleThreadExecutor();

    private TaskExecutors() {
    }
}
