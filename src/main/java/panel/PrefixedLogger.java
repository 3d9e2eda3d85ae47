/*
 * Logger base that attaches a fixed tag to each message and forwards it to the abstract hooks
 * logVerbose, logDebug, logInfo and logWarn, which subclasses implement. Every public method is
 * final. The varargs forms expand "{}" placeholders with format before forwarding, and the
 * Throwable-only forms send an empty message.
 */
package panel;

public abstract class PrefixedLogger implements Logger {

	/**
	 * Passed unchanged to every hook call.
	 */
	private final String tag;

	public PrefixedLogger(String tag) {
		this.tag = tag;
	}

	// replaces each {} placeholder with the next argument; on failure the message stays as given
	private static String format(String msg, Object[] args) {
		try {
			StringBuffer sb = new StringBuffer(msg.length() + 50);

			int lastI = 0;
			// Example: "a={} b={}" with args [1, 2] becomes "a=1 b=2". With args [7], "{} {}"
			// becomes "7 {}", because the loop ends with the args and the leftover placeholder
			// stays as text.
			for (int i = 0; i < args.length; i++) {
				int oldLast = lastI;
				lastI = msg.indexOf("{}", lastI);
				// When the placeholders run out, lastI is restored so the tail starts right after
				// the last one replaced. For example, "x={}" with [1, 2] gives "x=1" and the extra
				// argument is dropped.
				if (lastI == -1) {
					lastI = oldLast;
					break;
				}
				sb.append(msg.substring(oldLast, lastI));
				// A null argument is appended as "null".
				sb.append(args[i]);
				lastI += 2;
			}
			// Copies whatever follows the last replaced placeholder, or the whole message if none
			// was replaced.
			sb.append(msg.substring(lastI, msg.length()));
			msg = sb.toString();
		} catch (Exception e) {
			// do nothing still using the original msg format
		}
		return msg;
	}

	public final void verbose(String message) {
		logVerbose(tag, message);
	}

	protected abstract void logVerbose(String tag, String message);

	protected abstract void logVerbose(String tag, String message,
			Throwable throwable);

	public final void verbose(String message, Throwable throwable) {
		logVerbose(tag, message, throwable);
	}

	public final void verbose(String message, Object... args) {
		message = format(message, args);
		logVerbose(tag, message);
	}

	public final void warn(Throwable throwable) {
		logWarn(tag, "", throwable);
	}

	public final void debug(String message) {
		logVerbose(tag, message, null);
	}

	protected abstract void logDebug(String tag, String message,
			Throwable throwable);

	public final void debug(String message, Throwable throwable) {
		logDebug(tag, message, throwable);
	}

	public final void debug(String message, Object... args) {
		message = format(message, args);
		logVerbose(tag, message, null);
	}

	public final void info(String message) {
		logDebug(tag, message, null);
	}

	protected abstract void logInfo(String tag, String message,
			Throwable throwable);

	public final void info(String message, Throwable throwable) {
		logInfo(tag, message, throwable);
	}

	public final void info(String message, Object... args) {
		message = format(message, args);
		logDebug(tag, message, null);
	}

	public final void warn(String message) {
		logInfo(tag, message, null);
	}

	protected abstract void logWarn(String tag, String message,
			Throwable throwable);

	public final void warn(String message, Throwable throwable) {
		logWarn(tag, message, throwable);
	}

	public final void warn(String message, Object... args) {
		message = format(message, args);
		logInfo(tag, message, null);
	}

	public final void error(String message) {
		logWarn(tag, message, null);
	}

	public final void error(String message, Object... args) {
		message = format(message, args);
		logWarn(tag, message, null);
	}

	public final void error(String message, Throwable throwable) {
		logWarn(tag, message, throwable);
	}

	public final void error(Throwable throwable) {
		logWarn(tag, "", throwable);
	}

	public final void trace(Throwable throwable) {
		logVerbose(tag, "", throwable);
	}

}
