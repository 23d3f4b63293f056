package app.account

import androidx.navigation.NavController
import app.viewmodel.SocialViewModel
import kotlinx.coroutines.CoroutineScope

class FlowCollectLambda(private val viewModel: SocialViewModel, private val navigator: NavController, private val caseIndex: Int) : suspend (CoroutineScope) -> Unit {
    /**
     * caseIndex 0 collects apiEvents, 1 collects events, and any other value collects apiEvents
     * (the photos page's save result), each with a different collector mode.
     */
    override suspend operator fun invoke(obj: CoroutineScope): Unit = when (caseIndex) {
        0 -> {
            viewModel.apiEvents.collect(MessageEventCollector(4, navigator))
        }

        1 -> {
            viewModel.events.collect(MessageEventCollector(6, navigator))
        }

        else -> {
            viewModel.apiEvents.collect(MessageEventCollector(7, navigator))
        }
    }
}
