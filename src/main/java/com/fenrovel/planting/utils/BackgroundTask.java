package com.fenrovel.planting.utils;

import android.os.AsyncTask;

/**
 * Work done on a background thread, whose result onPostExecute gets on the main thread.
 */
public abstract class BackgroundTask extends AsyncTask<Object, Object, Object> {
}
