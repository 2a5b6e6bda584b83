/*
 * Caps concurrent connects by suspending for a semaphore permit, running the blocking
 * connector.connect(context) interruptibly, and releasing the permit in finally, even on failure
 * or cancellation.
 */
package app.connect

import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.sync.Semaphore

class ConnectionLimiter(
    val context: ConnectionContext,
    val logger: Logger,
    val semaphore: Semaphore,
    val connector: SetupTask
) : ResultResponse {

    override suspend fun acquireAndRun(): ConnectionResult {
        semaphore.acquire()
        try {
            return runInterruptible {
                connector.connect(context)
            }
        } finally {
            semaphore.release()
        }
    }
}
