package app.runtime;

import kotlin.jvm.internal.Intrinsics;

/**
 * The null checks of the compiled Kotlin code, name first; each hands on to Kotlin's Intrinsics.
 */
public final class DebugUtils {
    private DebugUtils() {
    }

    /**
     * The arguments are swapped: the name comes first here but second in the Intrinsics call.
     */
    public static void checkParameter(String name, Object value) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void checkExpression(String expression, Object value) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void checkNotNull(Object value) {
        Intrinsics.checkNotNull(value);
    }

    /**
     * Always throws, so code after a call to this never runs.
     */
    public static void throwUninitialized(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}
