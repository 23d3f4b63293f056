package kh

import app.announcement.flow.ListApiRepository
import app.announcement.flow.OssClientHolder
import app.datastore.UserInfoStore
import app.model.data.UserInfo
import kotlinx.coroutines.flow.first
import kotlinx.serialization.json.Json

/**
 * The settings' store: it keeps the stranger limits in the stored user info (ServiceFactory key 18
 * builds it with the settings API and the OSS client holder).
 */
class Store(val userSettings: ListApiRepository, val ossClientHolder: OssClientHolder) {
    /**
     * Writes the limits into the stored user info; nothing is written while none is stored.
     */
    suspend fun saveLimits(maxDay: Int, maxNum: Int) {
        val json = UserInfoStore.userInfo.asFlow().first() ?: return
        val info = Json.decodeFromString(UserInfo.serializer(), json)
        UserInfoStore.userInfo.update(Json.encodeToString(UserInfo.serializer(), info.copy(maxDay = maxDay, maxNum = maxNum)))
    }
}
