/*
 * Immutable user-detail screen state: by default not loading, with no error, no data and nothing
 * saved.
 */
package app.viewmodel

import app.user.UserInfoDetails
import base.UiState

data class UserInfoDetailUIState(
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
    val data: UserInfoDetails? =null,
    val save: Boolean = false,
): UiState
