package app.setread

import android.util.Log
import androidx.room.util.performSuspending
import app.chat2.ChatEventBus
import app.message.query.MarkReadQuery

/**
 * 本地更新封装
 */
internal class SetReadLocalUpdate(
    private val repo: ChatEventBus,
    private val msgId: Int,
    private val chatId: Int,
    private val peerId: Int,
) {
    suspend fun invoke(): Int {
        return try {
            val count = performSuspending(repo.messageRepository.dao.database, false, true, MarkReadQuery(msgId, chatId, peerId))
            Log.e(TAG, "本地更新 $count 条")
            count
        } catch (e: Exception) {
            // Exceptions are logged and swallowed here, so this step never rethrows to the caller;
            // it counts no row.
            Log.e(TAG, "本地更新失败", e)
            0
        }
    }
}
