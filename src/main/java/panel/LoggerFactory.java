/*
 * Builds a new logger on each call, tagged with a class's simple name or with the given tag.
 * LogcatLogger supplies the android.util.Log writes behind the PrefixedLogger hooks it overrides.
 */
package panel;

import android.util.Log;

/**
 * Hands out loggers that write to android.util.Log under the given tag.
 */
public final class LoggerFactory {

    private LoggerFactory() {
    }

    public static Logger getLogger(Class<?> type) {
        // A nested class gives only its own simple name, so two nested classes with the same name
        // share a tag.
        return getLogger(type.getSimpleName());
    }

    public static Logger getLogger(String tag) {
        // A new instance per call; nothing is cached.
        return new LogcatLogger(tag);
    }

    private static final class LogcatLogger extends PrefixedLogger {

        LogcatLogger(String tag) {
            super(tag);
        }

        @Override
        protected void logVerbose(String tag, String message) {
            Log.v(tag, message);
        }

        @Override
        protected void logVerbose(String tag, String message, Throwable throwable) {
            Log.v(tag, message, throwable);
        }

        @Override
        protected void logDebug(String tag, String message, Throwable throwable) {
            Log.d(tag, message, throwable);
        }

        @Override
        protected void logInfo(String tag, String message, Throwable throwable) {
            Log.i(tag, message, throwable);
        }

        @Override
        protected void logWarn(String tag, String message, Throwable throwable) {
            Log.w(tag, message, throwable);
        }
    }
}
