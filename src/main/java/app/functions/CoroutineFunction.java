package app.functions;

import kotlin.jvm.functions.Function2;

/**
 * A suspend lambda of one argument as compiled: the argument and the continuation.
 */
public interface CoroutineFunction extends Function2<Object, Object, Object> {
}
