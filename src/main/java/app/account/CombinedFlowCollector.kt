package app.account

import app.state.StateFlowHolder
import app.viewmodel.BindAccountViewModel
import kotlinx.coroutines.CoroutineScope

class CombinedFlowCollector(
    private val viewModel: BindAccountViewModel,
    private val firstState: StateFlowHolder,
    private val secondState: StateFlowHolder,
    private val thirdState: StateFlowHolder,
    private val fourthState: StateFlowHolder,
    private val mode: Int
) : suspend (CoroutineScope) -> Nothing {
    /**
     * Collecting a shared flow never completes, so this returns only by cancellation or an
     * exception.
     */
    override suspend fun invoke(p1: CoroutineScope): Nothing {
        val flow = viewModel.sharedFlow
        flow.collect(PairCounterCollector(firstState, secondState, thirdState, fourthState, mode))
    }
}
