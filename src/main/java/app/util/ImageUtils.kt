package app.util

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

object ImageUtils {
    /**
     * A screen's state over [flow]: [loading] first, then [onData] of each value, or [onError] of
     * the failure's message when the flow fails.
     */
    fun <T, S> asUiState(flow: Flow<T>, loading: S, onData: (T) -> S, onError: (String?) -> S): Flow<S> =
        flow.map(onData).onStart { emit(loading) }.catch { emit(onError(it.message)) }
}
