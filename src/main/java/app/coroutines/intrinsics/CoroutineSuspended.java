package app.coroutines.intrinsics;

/**
 * The marker a compiled coroutine body reads first, as Kotlin's COROUTINE_SUSPENDED; these bodies never suspend.
 */
public enum CoroutineSuspended {
    COROUTINE_SUSPENDED
}
