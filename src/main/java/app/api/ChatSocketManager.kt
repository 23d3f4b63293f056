package app.api

import android.util.Log
import app.announcement.flow.FriendRepository
import app.announcement.flow.MessageRepository
import app.chat.model.ChatSampleData.toChatMessage
import app.event.ChatEvents
import app.event.EventBus
import app.floating.FloatingMsgData
import auth.AuthorizationProvider
import app.model.data.UserInfo
import app.sync.SyncCoordinator
import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import io.ktor.client.plugins.websocket.WebSockets
import io.ktor.client.plugins.websocket.webSocket
import io.ktor.client.request.header
import io.ktor.client.request.url
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.websocket.DefaultWebSocketSession
import io.ktor.websocket.Frame
import io.ktor.websocket.readText
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import network.model.SocketMessage
import repository.UserRepository
import kotlin.time.Duration.Companion.seconds

object ChatSocketManager {
    var tokenProvider: AuthorizationProvider? = null
    var userIdFlow: Flow<UserInfo?>? = null
    var webSocketSession: DefaultWebSocketSession? = null
    var httpClient: HttpClient? = null
    var reconnectAttempts = 0
    /**
     * Where received messages are stored (the open chat and the chat list watch this table) and
     * whose names the floating banner shows; set when the app's component is built.
     */
    var messageRepository: Lazy<MessageRepository>? = null
    var userRepository: Lazy<UserRepository>? = null
    var friendRepository: Lazy<FriendRepository>? = null
    var syncCoordinator: Lazy<SyncCoordinator>? = null
    /**
     * Incoming fields that no class declares are ignored instead of failing decoding.
     */
    val lazyInstance = Json { ignoreUnknownKeys = true }
    /**
     * SupervisorJob keeps one failed child from cancelling its siblings.
     */
    val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    private val reconnectBaseDelay = 2.seconds
    private var reconnectJob: Job? = null

    /**
     * The chat socket's address; the system property ygl.socket.url points it at another server.
     */
    val socketUrl: String get() = System.getProperty("ygl.socket.url", "wss://chat.app.example/wss")

    /**
     * Called without arguments (on reconnect) it reuses the token holder and user flow of the last
     * call.
     */
    suspend fun connect(authorizationProvider: AuthorizationProvider? = tokenProvider, userInfoFlow: Flow<UserInfo?>? = userIdFlow) {
        tokenProvider = authorizationProvider
        userIdFlow = userInfoFlow
        val token = tokenProvider?.token
        // firstOrNull gives null when either source is unset or the flow emits nothing.
        val userId = userIdFlow?.firstOrNull()?.userId
        if (webSocketSession?.isActive == true) {
            Log.w("ChatSocket", "已有连接，跳过连接")
            return
        }
        // A missing token or user returns quietly and schedules no reconnect.
        if (token.isNullOrEmpty() || userId == null) {
            Log.w("ChatSocket", "无法连接：token 或用户ID为空")
            return
        }
        // The client is reused across calls until disconnectSocket() clears it.
        if (httpClient == null) {
            httpClient = HttpClient(CIO) {
                install(WebSockets)
            }
        }
        // The session runs in this object's scope, so connect returns once it is started.
        val client = httpClient!!
        scope.launch {
            try {
                client.webSocket(
                    method = HttpMethod.Get,
                    request = {
                        url(socketUrl)
                        header(HttpHeaders.Authorization, token)
                        header("platform", "Android")
                    },
                ) {
                    webSocketSession = this
                    reconnectAttempts = 0
                    Log.i("ChatSocket", "WebSocket connected, userId=$userId")
                    // The session lives as long as this loop: it ends when the server or
                    // disconnectSocket() closes the socket.
                    for (frame in incoming) {
                        if (frame is Frame.Text) receive(frame.readText())
                    }
                }
            } catch (e: Exception) {
                Log.e("ChatSocket", "WebSocket 连接异常：${e.localizedMessage}", e)
                // Only exceptions from the socket call lead to a retry.
                reconnect()
            }
        }
    }

    /**
     * Stores one received SocketMessage and announces it on the floating banner. A frame that does
     * not decode is logged and skipped.
     */
    private suspend fun receive(text: String) {
        val socketMessage = try {
            lazyInstance.decodeFromString(SocketMessage.serializer(), text)
        } catch (e: Exception) {
            Log.e("ChatSocket", "无法解析的消息：$text", e)
            return
        }
        val message = socketMessage.socketData.toModel()
        val entity = message.toChatMessage()
        messageRepository?.value?.saveMessage(entity)
        ChatEvents.channel.trySend(socketMessage)
        // A chat with no row yet (a new friend, the report notices) gets it from the sync.
        if (friendRepository?.value?.observeFriends(message.from, message.to)?.firstOrNull() == null) syncCoordinator?.value?.startSync()
        val sender = userRepository?.value?.observeUser(message.from)?.firstOrNull()
        EventBus.floating.tryEmit(FloatingMsgData(sender?.name, message.content, sender?.avatar ?: "", message.from, entity.grouped))
    }

    /**
     * Backoff is linear, 2 s times the attempt number: 2000, 4000, 6000, 8000 and 10000 ms. That
     * is 30 s over at most five tries.
     */
    private suspend fun reconnect() {
        if (reconnectAttempts >= 5) {
            Log.e("ChatSocket", "重连次数已达上限，停止重连")
            return
        }
        reconnectAttempts++
        val delayTime = reconnectBaseDelay.inWholeMilliseconds * reconnectAttempts
        Log.i("ChatSocket", "第 $reconnectAttempts 次重连，延迟 $delayTime 毫秒后尝试")
        delay(delayTime)
        Log.i("ChatSocket", "延迟 $delayTime 毫秒延迟结束开始连接")
        // connect() can call back here, and the attempt cap bounds that recursion.
        connect()
    }

}
