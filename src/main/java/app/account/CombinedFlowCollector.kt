/*
 * Collects the bind view model's sharedFlow and passes each value to a PairCounterCollector that
 * writes into four int states. Because invoke returns Nothing, it can end only by cancellation or
 * an exception.
 */
package app.account

import androidx.compose.runtime.MutableIntState
import app.viewmodel.BindAccountViewModel
import kotlinx.coroutines.CoroutineScope

class CombinedFlowCollector(
    private val viewModel: BindAccountViewModel,
    private val firstState: MutableIntState,
    private val secondState: MutableIntState,
    private val thirdState: MutableIntState,
    private val fourthState: MutableIntState,
    private val mode: Int
) : suspend (CoroutineScope) -> Nothing {
    override suspend fun invoke(p1: CoroutineScope): Nothing {
        val flow = viewModel.sharedFlow
        flow.collect(PairCounterCollector(firstState, secondState, thirdState, fourthState, mode))
    }
}
