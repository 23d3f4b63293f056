/*
 * Emits a message, waits out a pausable three-second countdown, then emits null to clear it.
 */
package app.floating

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

class TimerCollector(private val owner: FloatingMsgData) : suspend (FlowCollector<FloatingMsgData?>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<FloatingMsgData?>) {
        var timer = 3000L
        val interval = 100L
        // 每次都从头开始执行timer的逻辑
        collector.emit(owner)
        // 暂停期间不计时
        while (timer > 0L) {
            // Time only advances on unpaused ticks, so 3000 ms needs at least 30 unpaused 100 ms
            // ticks before null is emitted.
            delay(interval)
            if (!FloatingMsgManager.isPaused.value) {
                timer -= interval
            }
        }
        collector.emit(null)
    }



}
