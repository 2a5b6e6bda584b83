/*
 * Each method is a stateless static call that swaps its arguments, because Intrinsics takes the
 * value first and the name second. A failed check throws from inside Intrinsics.
 */
package checks;

import kotlin.jvm.internal.Intrinsics;

/**
 * Null checks and comparisons of the generated code, name first; each hands on to Kotlin's
 * Intrinsics.
 */
public final class DebugUtils {
    /**
     * Private, so the class is never instantiated and is used only through its static methods.
     */
    private DebugUtils() {
    }

    /**
     * The three parameter checks differ only in name. Each throws with the given parameter name
     * when value is null.
     */
    public static void checkParameter(String name, Object value) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkNotNullParam(String name, Object value) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkParameterNotNull(String name, Object value) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    /**
     * The two expression checks report the expression text whose result was null.
     */
    public static void checkNotNullValue(String expression, Object value) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkExpressionNotNull(String expression, Object value) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkNotNull(Object value) {
        Intrinsics.checkNotNull(value);
    }

    public static void throwUninitialized(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    /**
     * Null-safe equality: two nulls are equal, otherwise first.equals(second) decides.
     */
    public static boolean areEqual(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
