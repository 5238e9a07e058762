package app.util.coroutine

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object IoHelper {
    /**
     * Runs [block] on the IO dispatcher and returns its result to the caller's context.
     */
    suspend fun <T> runOnIo(block: suspend () -> T): T = withContext(Dispatchers.IO) { block() }
}
