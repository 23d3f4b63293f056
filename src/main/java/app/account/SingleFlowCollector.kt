/*
 * Collects the bind view model's countdownFlow into two int states through CounterCollector, which
 * also receives mode. Because invoke returns Nothing, it ends only by cancellation or an
 * exception.
 */
package app.account

import androidx.compose.runtime.MutableIntState
import app.viewmodel.BindAccountViewModel
import kotlinx.coroutines.CoroutineScope

class SingleFlowCollector(
    private val viewModel: BindAccountViewModel,
    private val firstState: MutableIntState,
    private val secondState: MutableIntState,
    private val mode: Int
) : suspend (CoroutineScope) -> Nothing {
    override suspend fun invoke(p1: CoroutineScope): Nothing {
        val flow = viewModel.countdownFlow
        flow.collect(CounterCollector(firstState, secondState, mode))
    }
}
