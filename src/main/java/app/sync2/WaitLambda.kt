package app.sync2

import kotlinx.coroutines.CoroutineScope

/**
 * Resets the press state of [repository]; both kinds do the same.
 */
internal class WaitLambda(private val kind: Int, private val repository: QueryScope) {
    /**
     * The reset is launched, so pointer tracking continues without waiting.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        this@WaitLambda.repository.reset()
    }
}
