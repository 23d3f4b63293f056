/*
 * Search or profile UI state; isSuccess is true only when data's certification equals 1.
 */
package app.flow.collect

import app.base.UiState
import app.user.UserInfoDetails

data class UserInfoDetailUIState(
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
    val data: UserInfoDetails? = null,
) : UiState {
    val isSuccess: Boolean get() = data?.certification == 1
}
