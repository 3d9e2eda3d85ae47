package panel;

import android.graphics.Color;

/**
 * Reads a wallpaper's colour text, such as "#336699" or "336699".
 */
public final class ColorParser {

    private ColorParser() {
    }

    /**
     * The colour the text names, or defaultColor when it names none.
     */
    public static int parse(String text, int defaultColor) {
        if (StringUtils.isEmpty(text)) {
            return defaultColor;
        }
        try {
            return Color.parseColor(text.startsWith("#") ? text : "#" + text);
        } catch (IllegalArgumentException e) {
            return defaultColor;
        }
    }
}
