package ui.home

import androidx.lifecycle.ViewModel
import app.announcement.flow.SettingsApi
import app.model.data.Announcement
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The announcement list (AnnouncementsRouter); its destination fills [uiState] from the server.
 */
class AnnouncementViewModel(val announcementRepository: SettingsApi) : ViewModel() {
    val uiState = MutableStateFlow<List<Announcement>>(emptyList())
}
