/*
 * Wraps a downstream collector and converts each value before forwarding it, choosing the
 * conversion from the constructor's kind. Each call to emit casts the value, maps it once and
 * emits the result downstream; for kinds 0 and 1 a null value is forwarded as null.
 */
package app.chat3

import app.chat.model.UserEntity
import app.compat.DescriptorMapper
import app.compat.FlowFlag
import app.compat.FlowInfo
import app.announcement.flow.FlowAdapter
import app.sync.SyncSuspendWork
import app.user.UserInfoDetails
import kotlinx.coroutines.flow.FlowCollector

/** Mapping collector: kind 0 emits the user id, kind 1 the mapped DTO, kind 2 a transformed [FlowInfo]. */
class MappingFlowCollector(
    private val downstream: FlowCollector<Any?>,
    private val kind: Int,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> downstream.emit((value as UserInfoDetails?)?.userId)
            1 -> downstream.emit((value as UserEntity?)?.toDto())
            else -> {
                // Every kind other than 0 or 1 lands here, and this non-null cast throws on a null
                // or non-FlowInfo value.
                val f = value as FlowInfo
                val friend = DescriptorMapper.map(f, SyncSuspendWork(2, null, 8))
                val richer = SyncSuspendWork(2, null, 9)
                // The rebuilt FlowInfo keeps the mapped receivers, wraps the mapped flow in a
                // FlowAdapter and resets the flag to DEFAULT.
                downstream.emit(
                    FlowInfo(FlowAdapter(friend.flow, richer, 6), friend.uiReceiver, friend.hintReceiver, FlowFlag.DEFAULT)
                )
            }
        }
    }
}
