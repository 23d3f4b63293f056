package viewmodel

import androidx.compose.runtime.mutableIntStateOf
import androidx.lifecycle.ViewModel

/** The tab picked on the message list page. */
class ChatListViewModel : ViewModel() {
    val selectedTab = mutableIntStateOf(0)
}
