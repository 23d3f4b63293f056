package app.announcement.flow

import app.api.ChatApi
import app.api.KtorfitChatApi
import app.datastore.SyncStateStore
import app.datastore2.SyncState
import kotlinx.coroutines.flow.first
import kotlinx.serialization.json.Json

/**
 * Sync progress of friends, users and messages per login, and the API the sync calls.
 */
class SyncStateRepository(chatApi: ChatApi) {
    val api = chatApi as KtorfitChatApi

    /**
     * The state SyncStateStore holds for loginId; a fresh one when none is held or it is another
     * login's.
     */
    suspend fun getSyncState(loginId: Int): SyncState =
        SyncStateStore.syncState.asFlow().first()?.let { Json.decodeFromString(SyncState.serializer(), it) }
            ?.takeIf { it.loginId == loginId } ?: SyncState(loginId)

    /**
     * Saves the server id of the last synced message.
     */
    suspend fun updateSyncState(loginId: Int, msgId: Int?) {
        save(getSyncState(loginId).copy(setMsgSuccessEndId = msgId))
    }

    /**
     * Saves the time friends were last synced from.
     */
    suspend fun updateSyncTime(loginId: Int, time: Long) {
        save(getSyncState(loginId).copy(friendTime = time))
    }

    private suspend fun save(state: SyncState) {
        SyncStateStore.syncState.update(Json.encodeToString(SyncState.serializer(), state))
    }
}
