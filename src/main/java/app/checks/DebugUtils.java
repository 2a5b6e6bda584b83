package app.checks;

import kotlin.jvm.internal.Intrinsics;

/**
 * Null checks of the generated code, name first; each hands on to Kotlin's Intrinsics.
 */
public final class DebugUtils {
    private DebugUtils() {
    }

    /**
     * The argument order is swapped: Intrinsics takes the value first, the name second.
     */
    public static void checkNotNullParameter(String name, Object value) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkNotNullExpressionValue(String expression, Object value) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    /**
     * Throws NullPointerException when value is null.
     */
    public static void checkNotNull(Object value) {
        Intrinsics.checkNotNull(value);
    }
}
