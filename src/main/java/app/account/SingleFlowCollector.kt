package app.account

import app.state.StateFlowHolder
import app.viewmodel.BindAccountViewModel
import kotlinx.coroutines.CoroutineScope

class SingleFlowCollector(
    private val viewModel: BindAccountViewModel,
    private val firstState: StateFlowHolder,
    private val secondState: StateFlowHolder,
    private val mode: Int
) : suspend (CoroutineScope) -> Nothing {
    /**
     * Typed Nothing because collecting a shared flow never completes; it ends only through
     * cancellation or failure.
     */
    override suspend fun invoke(p1: CoroutineScope): Nothing {
        val flow = viewModel.singleSharedFlow
        flow.collect(CounterCollector(firstState, secondState, mode))
    }
}
