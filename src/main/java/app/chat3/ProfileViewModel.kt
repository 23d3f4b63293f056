/*
 * Holds a profile StateFlow that starts as a one-item list with MessageSeeds.defaultMessage and is
 * not changed here; the route is parsed during construction.
 */
package app.chat3

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.navigation.toRoute
import app.model.data.MessageSeeds
import app.route2.ChatHistoryRouter
import kotlinx.coroutines.flow.MutableStateFlow

class ProfileViewModel(savedStateHandle: SavedStateHandle) : ViewModel() {

    val profile = MutableStateFlow(listOf(MessageSeeds.defaultMessage))

    init {
        // 解析路由参数（结果未使用）
        savedStateHandle.toRoute<ChatHistoryRouter>()
    }
}
