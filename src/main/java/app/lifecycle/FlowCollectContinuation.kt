/*
 * Feeds every value of the flow to a StateCollector over the shared state, passing 1 when type is
 * 0 and 3 otherwise.
 */
package app.lifecycle

import kotlinx.coroutines.flow.Flow

import state.SharedState

internal suspend fun flowCollectContinuation(rawValue: Flow<*>, collector: SharedState, type: Int) {
    rawValue.collect(StateCollector(collector, if (type == 0) 1 else 3))
}
