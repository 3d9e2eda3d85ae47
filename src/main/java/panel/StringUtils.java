package panel;

/**
 * Null-safe string tests and number parsing.
 */
public final class StringUtils {

    private StringUtils() {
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
}
