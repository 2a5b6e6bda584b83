package text;

import androidx.core.text.TextUtilsCompat;

import java.util.Locale;

/**
 * The layout direction of a locale, as the custom views read it: 1 is right-to-left.
 */
public final class LocaleUtils {
    private LocaleUtils() {
    }

    public static int getDirection(Locale locale) {
        // 0 is left-to-right and 1 is right-to-left, the same values as View.LAYOUT_DIRECTION_LTR
        // and LAYOUT_DIRECTION_RTL.
        return TextUtilsCompat.getLayoutDirectionFromLocale(locale);
    }
}
