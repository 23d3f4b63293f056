package app.announcement.flow

import app.chat.model.FriendEntity
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector wrapper with two modes:
 *  - mode = 0 → filters a list of [FriendEntity] by `verifyUser` before
 *    passing it downstream.
 *  - any other mode → wraps each value together with [filterId] and emits
 *    the wrapper downstream.
 */
internal class FilterCollector(
    private val downstream: FlowCollector<Any?>,
    private val filterId: Int,
    private val mode: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                // Keep rows whose verifyUser is not -1 and is either 0 or different from filterId.
                @Suppress("UNCHECKED_CAST")
                val list = value as List<FriendEntity>
                // When filterId is 0, this reduces to dropping only rows whose verifyUser is -1.
                val filtered = list.filter { it.verifyUser != -1 && (it.verifyUser == 0 || it.verifyUser != filterId) }
                downstream.emit(filtered)
            }
            else -> {
                val pair = value as k5.r2
                // Each value is cast first, so a value of another type throws before anything is
                // emitted.
                downstream.emit(k5.n_2(filterId, pair))
            }
        }
    }
}
