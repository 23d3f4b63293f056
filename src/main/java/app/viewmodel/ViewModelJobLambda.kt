/*
 * Handles the result of a view-model job by kind. A goods list is stored in one UI-state field
 * chosen by step, and an avatar upload outcome updates the settings state or the stored user. Any
 * other kind only checks the response before completing apiEvent.
 */
package app.viewmodel

import android.util.Log
import app.api.ApiResult
import app.datastore.ApiClient
import kotlinx.coroutines.flow.update
import kotlinx.serialization.json.Json
import app.model.data.UserInfo
import x9.UploadFailure
import x9.UploadState
import x9.UploadSuccess

class ViewModelJobLambda(
    private val kind: Int,
    private val viewModel: SocialViewModel,
    private val step: Int
) {
    internal lateinit var result: Any

    suspend operator fun invoke(value: Any) {
        this.result = value
        when (kind) {
            0 -> {
                // A null list returns before the state is touched.
                val data = (value as ApiResult<*>).getOrThrow() as List<*>? ?: return
                viewModel.mutableUiState.update { prev ->
                    when (step) {
                        3 -> prev.copy(truckGoodsUi = data)
                        2 -> prev.copy(showGoodsUi = data)
                        1 -> prev.copy(cargoGoodsUi = data)
                        else -> prev
                    }
                }
                return
            }

            1 -> {
                val state = value as UploadState
                Log.d("UserSettingViewModel", "setAvatar: $state")
                if (state is UploadFailure) {
                    viewModel.mutableSettingState.update { prev ->
                        prev.copy(errorMessage = state.error.message)
                    }
                } else if (state is UploadSuccess) {
                    // Without a stored user the new avatar url is not sent. States other than
                    // failure and success are only logged.
                    val user = viewModel.store.currentUser()
                    if (user != null) {
                        // Send the stored user with the new avatar url
                        val updated = user.copy(avatar = state.url)
                        ApiClient.service().updateUserInfo(
                            Json.encodeToString(UserInfo.serializer(), updated)
                        )
                    }
                }
                return
            }

            else -> {
                (value as ApiResult<*>).getOrThrow()
                // This is reached only if getOrThrow returns normally, so an exception from it
                // skips completion.
                viewModel.apiEvent.complete()
                return
            }
        }
    }
}
