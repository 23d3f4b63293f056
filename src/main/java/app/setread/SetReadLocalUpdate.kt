package app.setread

import android.util.Log
import app.chat2.ChatEventBus
import app.message.query.MarkReadQuery
import app.ui3.ChatUtils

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
            val count = ChatUtils.runInTransaction(repo.messageRepository.dao.database, MarkReadQuery(msgId, chatId, peerId), false, true)
            Log.e(TAG, "本地更新 $count 条")
        } catch (e: Exception) {
            // Exceptions are logged and swallowed here, so this step never rethrows to the caller.
            Log.e(TAG, "本地更新失败", e)
        }
    }
}
