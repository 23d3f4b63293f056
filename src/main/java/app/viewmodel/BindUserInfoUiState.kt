package app.viewmodel

import app.model.data.UserInfo
import app.user.UserInfoDetails

/**
 * The settings screens' state: the logged-in user's stored info and the last error.
 */
data class BindUserInfoUiState(
    val sessionInfo: UserInfo? = null,
    val error: String? = null,
) {
    val userInfo: UserInfoDetails? get() = sessionInfo?.toEntity()
}

/**
 * A notice for the settings screens besides the API results.
 */
interface BindUserInfoEvent
