package app.announcement.flow

import android.util.Log
import app.api.ChatApi
import app.api.KtorfitChatApi
import app.datastore.AnnouncementStore
import app.model.data.LatestAnnouncement
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.serialization.json.Json

/**
 * Writes the latest announcement (as JSON) and two flags to [AnnouncementStore]: isOpen (1 while
 * the home banner shows a new announcement) and isRead (true once it has been opened).
 */
public class SettingsApi(
    val api: ChatApi,
    private val json: Json,
) {

    /** The stored latest announcement; null while none is stored. */
    val latestFlow: Flow<LatestAnnouncement?> = AnnouncementStore.announcement.asFlow().map { stored ->
        stored?.let { json.decodeFromString(LatestAnnouncement.serializer(), it) }
    }

    /** Whether the banner is open; only a stored 1 counts. */
    val openFlow: Flow<Boolean> = AnnouncementStore.isOpen.asFlow().map { it == 1 }

    /** Whether the stored announcement has been read. */
    val readFlow: Flow<Boolean> = AnnouncementStore.isRead.asFlow()

    /**
     * Compares the server's latest announcement with the stored one. None clears both flags and
     * the copy; the first one seen is stored, opens the banner and is unread; a newer id is stored
     * and opens the banner (read flag kept); an older id only replaces the copy; the same id
     * changes nothing.
     */
    public suspend fun getNewAnnouncement() {
        val data = (api as KtorfitChatApi).fetchLatestAnnouncement().getOrThrow()
        val stored = latestFlow.first()
        Log.e("AnnouncementRepository", "getNewAnnouncement: data=$data store=$stored")
        if (data == null) {
            setMuted(false)
            setSoundEnabled(false)
            saveProfile(null)
            return
        }
        val latest = LatestAnnouncement(data.id, data.title, data.time.toLong())
        if (stored == null) {
            saveProfile(latest)
            setMuted(true)
            setSoundEnabled(false)
            return
        }
        if (data.id != stored.id) {
            if (data.id > stored.id) {
                setMuted(true)
                saveProfile(latest)
                return
            }
            saveProfile(latest)
        }
    }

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
