package panel;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestCallBack;
import com.lidroid.xutils.http.RequestParams;

import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Runs file transfers, three at a time; waiting ones start by their priority.
 */
public class HttpDownloader {

    private static ThreadPoolExecutor executor;

    /**
     * Creates the shared workers on first use.
     */
    public void init() {
        synchronized (HttpDownloader.class) {
            if (executor == null) {
                executor = new ThreadPoolExecutor(3, 3, 0L, TimeUnit.MILLISECONDS, new PriorityBlockingQueue<Runnable>());
            }
        }
    }

    /**
     * Queues a GET of url into the file target; with autoResume, what target holds is kept.
     */
    public HttpHandler download(String url, String target, RequestParams params, boolean autoResume, boolean ignoreCache,
            RequestCallBack callback) {
        HttpHandler handler = new HttpHandler(executor, url, target, params, autoResume, ignoreCache, callback);
        executor.execute(handler);
        return handler;
    }
}
