package panel;

import android.util.Pair;

/**
 * Null-safe string tests and number parsing.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * The percent done of a (done, total) pair of byte counts, such as "42"; "0" while the total
     * is unknown.
     */
    public static String formatProgress(Pair<Long, Long> progress) {
        return String.valueOf(progress.second > 0 ? progress.first * 100 / progress.second : 0);
    }

    /**
     * The text as a long, or defaultValue when it is not one.
     */
    public static long parseLong(String text, long defaultValue) {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * Reads hex digits such as the tail of a HashUtil hash; 0 when they are not hex or don't fit
     * an int.
     */
    public static int parseInt(String hex) {
        try {
            return Integer.parseInt(hex, 16);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The decimal text as an int, or defaultValue when it is not one.
     */
    public static int parseInt(String text, int defaultValue) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static float parseFloat(String text, float defaultValue) {
        try {
            return Float.parseFloat(text);
        } catch (NumberFormatException | NullPointerException e) {
            return defaultValue;
        }
    }
}
