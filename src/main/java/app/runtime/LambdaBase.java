package app.runtime;

import kotlin.jvm.internal.Lambda;

/**
 * The base of compiled lambdas: Kotlin's Lambda with its arity.
 */
public abstract class LambdaBase extends Lambda<Object> {
    public LambdaBase(int arity) {
        super(arity);
    }
}
