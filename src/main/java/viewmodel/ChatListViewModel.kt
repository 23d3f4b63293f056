package viewmodel

import androidx.compose.runtime.mutableIntStateOf
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

/** The tab picked on the message list page. */
/** ServiceFactory key 5 builds it from the saved state handle alone. */
class ChatListViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {
    val selectedTab = mutableIntStateOf(0)
}
