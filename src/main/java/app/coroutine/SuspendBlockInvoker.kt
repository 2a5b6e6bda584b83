/*
 * Holds a suspending receiver lambda together with its receiver so it can run later.
 */
package app.coroutine

/** 挂起执行 block(receiver)，并返回其结果。 */
class SuspendBlockInvoker(
  private val block: suspend Any?.() -> Any?,
  private val receiver: Any?
) {
  suspend fun invoke(): Any? {
    // The stored receiver becomes `this` inside block.
    return block(receiver)
  }
}
