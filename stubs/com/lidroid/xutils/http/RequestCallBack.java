/*
 * Part of this build's own small replacement of the xUtils library (no registry serves it):
 * what a transfer tells its caller, on the transfer's worker thread.
 */
package com.lidroid.xutils.http;

import java.io.File;

public abstract class RequestCallBack {

    public abstract void onStart();

    /**
     * Bytes written so far out of total (-1 when the server gives no length), counting what an
     * earlier transfer left in the file.
     */
    public abstract void onLoading(long total, long current);

    public abstract void onSuccess(File file);

    /**
     * status is the server's HTTP status, or 0 when no answer came.
     */
    public abstract void onFailure(int status, String message);

    public abstract void onCancelled();
}
