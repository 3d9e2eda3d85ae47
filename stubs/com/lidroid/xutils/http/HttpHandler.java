/*
 * Part of this build's own small replacement of the xUtils library (no registry serves it):
 * one GET into a target file, run on a worker of the executor it is given. When asked to resume,
 * what the file already holds is kept and the rest asked for with a Range header.
 */
package com.lidroid.xutils.http;

import com.lidroid.xutils.task.Priority;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.atomic.AtomicLong;

public class HttpHandler implements Runnable, Comparable<HttpHandler> {

    public enum State {
        WAITING, STARTED, LOADING, FAILURE, CANCELLED, SUCCESS
    }

    private static final AtomicLong SEQUENCE = new AtomicLong();

    private final ThreadPoolExecutor executor;
    private final String url;
    private final String target;
    private final RequestParams params;
    private final boolean resume;
    private final boolean ignoreCache;
    private final RequestCallBack callback;
    private final long sequence = SEQUENCE.incrementAndGet();
    private volatile Priority priority;
    private volatile boolean stopped;
    private volatile HttpURLConnection connection;

    public HttpHandler(ThreadPoolExecutor executor, String url, String target, RequestParams params, boolean resume,
            boolean ignoreCache, RequestCallBack callback) {
        this.executor = executor;
        this.url = url;
        this.target = target;
        this.params = params;
        this.resume = resume;
        this.ignoreCache = ignoreCache;
        this.callback = callback;
        this.priority = params.getPriority();
    }

    /**
     * The callback this transfer tells.
     */
    public Object a() {
        return callback;
    }

    /**
     * Stops the transfer: a waiting one is taken off the queue, a running one ends after the
     * current read; either way the callback hears onCancelled once.
     */
    public void b() {
        stopped = true;
        if (executor.remove(this)) {
            callback.onCancelled();
            return;
        }
        HttpURLConnection running = connection;
        if (running != null) {
            running.disconnect();
        }
    }

    /**
     * A waiting transfer takes its new place in the queue.
     */
    public void setPriority(Priority priority) {
        this.priority = priority;
        if (executor.remove(this)) {
            executor.execute(this);
        }
    }

    @Override
    public int compareTo(HttpHandler other) {
        int byPriority = priority.compareTo(other.priority);
        return byPriority != 0 ? byPriority : Long.compare(sequence, other.sequence);
    }

    @Override
    public void run() {
        if (stopped) {
            callback.onCancelled();
            return;
        }
        callback.onStart();
        File file = new File(target);
        try {
            file.getParentFile().mkdirs();
            long kept = resume && file.isFile() ? file.length() : 0;
            connection = (HttpURLConnection) new URL(params.appendTo(url)).openConnection();
            connection.setUseCaches(!ignoreCache);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            if (kept > 0) {
                connection.setRequestProperty("Range", "bytes=" + kept + "-");
            }
            int status = connection.getResponseCode();
            if (status == 416 && kept > 0) {
                // nothing is left to fetch: the file is whole
                callback.onSuccess(file);
                return;
            }
            if (status >= 300) {
                callback.onFailure(status, connection.getResponseMessage());
                return;
            }
            if (status != 206) {
                kept = 0;
            }
            long length = connection.getContentLengthLong();
            long total = length < 0 ? -1 : kept + length;
            long current = kept;
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file, kept > 0)) {
                byte[] buffer = new byte[8192];
                for (int n = in.read(buffer); n > 0 && !stopped; n = in.read(buffer)) {
                    out.write(buffer, 0, n);
                    current += n;
                    callback.onLoading(total, current);
                }
            }
            if (stopped) {
                callback.onCancelled();
            } else {
                callback.onSuccess(file);
            }
        } catch (IOException e) {
            if (stopped) {
                callback.onCancelled();
            } else {
                callback.onFailure(0, e.toString());
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
