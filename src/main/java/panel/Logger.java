/*
 * Declares a family of calls for each level from verbose to error, each one taking a plain
 * message, a message with a throwable, or a message with arguments. warn and error also take a
 * throwable alone, and trace takes only a throwable.
 */
package panel;

/**
 * Logging calls used across the app. Messages may hold "{}" placeholders filled from the
 * arguments in order.
 */
public interface Logger {

    void verbose(String message);

    void verbose(String message, Throwable throwable);

    void verbose(String message, Object... args);

    void debug(String message);

    void debug(String message, Throwable throwable);

    void debug(String message, Object... args);

    void info(String message);

    void info(String message, Throwable throwable);

    void info(String message, Object... args);

    void warn(String message);

    void warn(String message, Throwable throwable);

    void warn(String message, Object... args);

    void warn(Throwable throwable);

    void error(String message);

    void error(String message, Throwable throwable);

    void error(String message, Object... args);

    void error(Throwable throwable);

    void trace(Throwable throwable);
}
