/*
 * Marks messages read by running a remote request and a local update as concurrent children of one
 * scope, returning the local row count.
 */
package app.setread

import android.util.Log
import app.chat2.ChatEventBus
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * Shared log tag for this package.
 */
internal const val TAG = "SetReadUseCase"

/**
 * 用例：标记已读
 */
class SetReadCoroutine(
    private val youId: Int,

    private val myId: Int,

    private val msgId: Int,

    private val state: ChatEventBus,
) {
    // Runs the network request and the local update concurrently; returns the local update's result
    suspend operator fun invoke(): Int = coroutineScope {
        Log.d(TAG, "invoke: youId=$youId myId=$myId msgId=$msgId")
        val network = async {
            LoadMessagesFlow(state, msgId, youId).invoke()
        }
        val local = async {
            SetReadLocalUpdate(state, youId, myId, msgId).invoke()
        }
        // The network value is discarded, but its exception still propagates here.
        network.await()
        local.await()
    }
}
