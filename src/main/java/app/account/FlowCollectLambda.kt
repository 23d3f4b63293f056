package app.account

import app.viewmodel.SocialViewModel

class FlowCollectLambda(private val viewModel: SocialViewModel, private val navigator: f5.y_2, private val caseIndex: Int) : suspend (ug.b0_2) -> Unit {
    /**
     * caseIndex 0 collects apiEvents, 1 collects events, and any other value collects
     * sharedUpdates, each with a different collector mode.
     */
    override suspend operator fun invoke(obj: ug.b0_2): Unit = when (caseIndex) {
        0 -> {
            viewModel.apiEvents.collect(MessageEventCollector(navigator, 4))
        }

        1 -> {
            viewModel.events.collect(MessageEventCollector(navigator, 6))
        }

        else -> {
            viewModel.sharedUpdates.collect(MessageEventCollector(navigator, 7))
        }
    }
}
