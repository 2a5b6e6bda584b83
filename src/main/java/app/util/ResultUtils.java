package app.util;

import kotlin.ResultKt;

/**
 * The result check the compiled coroutine bodies run first: Kotlin's ResultKt.throwOnFailure.
 */
public final class ResultUtils {
    private ResultUtils() {
    }

    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }
}
