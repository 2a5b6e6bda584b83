package app.coroutines

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Runnable

/**
 * The dispatcher the data sources fetch on: hands each block to Dispatchers.IO.
 */
class IoDispatcher : CoroutineDispatcher() {
    /**
     * Delegating both calls keeps Dispatchers.IO's thread pool and its own rule for when to
     * dispatch.
     */
    override fun isDispatchNeeded(context: CoroutineContext): Boolean = Dispatchers.IO.isDispatchNeeded(context)

    override fun dispatch(context: CoroutineContext, block: Runnable) = Dispatchers.IO.dispatch(context, block)
}
