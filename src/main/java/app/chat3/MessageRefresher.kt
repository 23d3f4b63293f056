package app.chat3

import androidx.room.coroutines.createFlow
import androidx.sqlite.SQLiteConnection
import kotlinx.coroutines.flow.first

/** ChatViewModel 的刷新/重置协程: 重置搜索、订阅消息表、发出首条未读消息事件. */
class MessageRefresher(private val owner: ChatViewModel) {

    /** 清空搜索状态, 向 UI 发出重置事件. */
    suspend fun resetSearch() {
        owner.events.emit(ChatEvent.Reset)
    }

    /** 订阅消息表 message_entity_tab 的变化. */
    suspend fun observeMessages() {
        val dao = owner.msgRepository.dao
        // This suspends while the flow is collected; each change to message_entity_tab reaches
        // MessageTableObserver.
        createFlow(dao.database, false, arrayOf("message_entity_tab")) { connection: SQLiteConnection ->
            val statement = connection.prepare("SELECT * FROM message_entity_tab")
            try {
                var rows = 0
                while (statement.step()) rows++
                rows
            } finally {
                statement.close()
            }
        }.collect(MessageTableObserver)
    }

    /** 发出首条未读消息事件. */
    suspend fun emitUnreadCount() {
        // The event waits for the chat screen to listen. Without a startMsgId, NoUnread is emitted.
        owner.events.subscriptionCount.first { it > 0 }
        owner.events.emit(owner.startMsgId?.let { ChatEvent.UnreadCountEvent(it) } ?: ChatEvent.NoUnread)
    }
}
