package app.coroutines.impl;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

/**
 * The base of the compiled suspend-lambda bodies: Kotlin's SuspendLambda under the name they extend.
 */
public abstract class CoroutineImpl extends SuspendLambda {
    public CoroutineImpl(int arity, Continuation<Object> completion) {
        super(arity, completion);
    }
}
