/*
 * Turns one synced page of API messages into MessageEntity rows and writes them in a single call
 * to the database's insert adapter.
 */
package app.sync

import android.util.Log
import androidx.room.util.performSuspending
import app.chat.model.MessageEntity
import network.model.MessageApi

/**
 * Saves one synced page of messages; a message already held (same sid) is replaced.
 */
internal class MessageSyncCoroutine(
    private val messages: List<MessageApi>,
    private val syncer: PageSyncer,
    private val sid: Int?,
    private val pageSize: Int,
) {
    suspend fun invoke() {
        // Each API message is converted with toMessage() first. The entity's first field is left
        // null.
        val entities = messages.map { it.toMessage() }.map {
            MessageEntity(null, it.id, it.from, it.to, it.content, it.type, it.ctime, it.isRead, it.isUndo, it.conversationId, it.pid, it.at)
        }
        // Uses a writable connection inside a transaction, so the page's rows are written
        // together.
        performSuspending(syncer.config.database, false, true) { syncer.config.insertAdapter.insert(it, entities) }
        Log.d("SyncMessageHandler", "sid=$sid limit=$pageSize: ${entities.size} 条插入成功")
    }
}
