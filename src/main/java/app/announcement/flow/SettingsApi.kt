package app.announcement.flow

import app.api.ChatApi
import app.datastore.AnnouncementStore
import app.model.data.LatestAnnouncement
import kotlinx.serialization.json.Json

/**
 * Writes the latest announcement (as JSON) and two flags to [AnnouncementStore].
 */
public class SettingsApi(
    private val api: ChatApi,
    private val json: Json,
) {

    public suspend fun saveProfile(announcement: LatestAnnouncement?) {
        val store = AnnouncementStore.announcement
        // A null announcement is stored as null rather than encoded.
        val encoded = if (announcement != null) {
            json.encodeToString(LatestAnnouncement.serializer(), announcement)
        } else {
            null
        }
        store.update(encoded)
    }

    public companion object {
        public suspend fun setMuted(enabled: Boolean) {
            // The flag is stored as an Int: true writes 1, false writes 0.
            AnnouncementStore.isOpen.update(if (enabled) 1 else 0)
        }

        public suspend fun setSoundEnabled(enabled: Boolean) {
            // The Boolean is written into isRead unchanged.
            AnnouncementStore.isRead.update(enabled)
        }
    }

}
