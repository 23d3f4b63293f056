/*
 * Top-level suspend helpers for the chat socket: loading system config, awaiting the next chat
 * event, a one-second delayed connect, and a disconnect that clears ChatSocketManager's shared
 * session and client.
 */
package app.api

import android.util.Log
import app.datastore.SystemConfigStore
import app.event.ChatEvents
import io.ktor.websocket.CloseReason
import io.ktor.websocket.close
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay

suspend fun loadSystemConfig() = SystemConfigStore.fetchSystemConfig()

suspend fun runChatSocketTask() = ChatEvents.channel.receive()

suspend fun delayThenConnect() {
    delay(1000)
    ChatSocketManager.connect()
}

suspend fun disconnectSocket() {
    Log.i("ChatSocket", "正在断开 WebSocket 连接...")
    val session = ChatSocketManager.webSocketSession
    if (session != null) {
        session.close(CloseReason(CloseReason.Codes.NORMAL, "客户端主动断开"))
    }
    ChatSocketManager.httpClient?.close()
    ChatSocketManager.webSocketSession = null
    ChatSocketManager.httpClient = null
    // Cancels the scope's child jobs but not the scope itself, so a later connect can still launch
    // into it.
    ChatSocketManager.scope.coroutineContext[Job]?.children
        ?.forEach { it.cancel() }
    Log.i("ChatSocket", "WebSocket 连接已断开")
}
