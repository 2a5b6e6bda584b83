package app.functions;

import kotlin.jvm.functions.Function0;

/**
 * A compiled lambda without arguments (the initializer of a lazy value).
 */
public interface NoArgFunction extends Function0<Object> {
}
