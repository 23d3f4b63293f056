package app.chat3

import app.event.ChatOpenEvent
import app.event.EventBus
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/** Flow builders that switch to a new source flow for each upstream value. */
class MessageFlowBuilder(private val owner: ChatDetailsViewModel) {

    /** Emits the user [targetId] (or null when there is none); errors are printed. */
    suspend fun emitById(collected: kotlinx.coroutines.flow.FlowCollector<Any?>, targetId: Int?) {
        // A null id yields one null rather than an empty flow, so downstream still gets a value.
        val src = if (targetId == null) flowOf<Any?>(null)
        else owner.itemSource.observeUser(targetId).map { it?.toDto() }.catch { it.printStackTrace() }
        collected.emitAll(src)
    }

    /** Publishes a MessageEvent for the pair and emits the matching item (or null when either side is missing). */
    suspend fun emitPair(collected: kotlinx.coroutines.flow.FlowCollector<Any?>, pair: Pair<Int?, Int?>) {
        val from = pair.first
        val to = pair.second
        // If either id is null, no event is published and one null is emitted.
        val src = if (from == null || to == null) flowOf<Any?>(null)
        else {
            // The event is published before the pair flow is collected; errors from that flow are
            // not caught here.
            EventBus.events.tryEmit(ChatOpenEvent(from, to))
            owner.pairSource.observeFriends(from, to).map { it?.toPayload() }
        }
        collected.emitAll(src)
    }
}
