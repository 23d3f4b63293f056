package app.viewmodel

import app.announcement.flow.AuthRepository
import app.announcement.flow.ListApiRepository
import app.announcement.flow.RecordSource
import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiResult
import app.api.AuthRequest
import app.api.EndpointRequest
import app.api.FriendsRequest
import app.api.KtorfitChatApi
import app.api.MessageRequest
import app.api.ProfileUpdateAction
import app.api.SetPhotoRequest
import app.api.SetRegionRequest
import android.net.Uri
import app.types.UploadCategory
import x9.UploadFailure
import x9.UploadSuccess
import app.util.ScrollModifiers
import bg.PhotoEditor
import event.ApiEventSource
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.util.reflect.typeInfo
import kh.Store
import app.model.data.CityJson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import network.model.CityApi
import network.model.CustomerId
import x9.UploadState

class SocialViewModel(
    private val context: Context,
    private val loginApp: AuthRepository,
    internal val apiEvent: ApiEventSource,
    internal val store: Store,
    private val userSettings: ListApiRepository,
    private val friends: RecordSource,
    private val eventSource: PhotoEditor,
) : ViewModel() {

    private val mutableState = MutableStateFlow(BindUserInfoUiState())
    val state: StateFlow<BindUserInfoUiState> = mutableState.asStateFlow()

    /**
     * No replay or buffer: an event emitted with no collector attached is lost.
     */
    internal val mutableEvents = MutableSharedFlow<BindUserInfoEvent>()
    val events: SharedFlow<BindUserInfoEvent> = mutableEvents.asSharedFlow()

    private val mutableActions = MutableSharedFlow<Int>()

    val actions: SharedFlow<Int> = mutableActions.asSharedFlow()

    val sizeLimit: MutableIntState

    val countLimit: MutableIntState

    private val mutableUiState = MutableStateFlow(UserLocationUIState())
    val uiState: StateFlow<UserLocationUIState> = mutableUiState.asStateFlow()

    val uploadUpdates: SharedFlow<UploadState> = eventSource.eventFlow.asSharedFlow()

    val apiEvents = apiEvent.events

    /**
     * The customer-service user's id, each time getCustomer finds it.
     */
    val customerFlow = MutableSharedFlow<Int>()

    private val api get() = userSettings.api as KtorfitChatApi

    init {
        // The session flow is collected in viewModelScope, so collection stops when the ViewModel
        // is cleared.
        loginApp.createSession().onEach { newState ->
            mutableState.update { currentState ->
                currentState.copy(
                    sessionInfo = newState, // 更新会话信息
                )
            }
        }.launchIn(viewModelScope)

        // A missing settings object leaves 1 for both limits. Settings are read once here and not
        // re-read later.
        sizeLimit = mutableIntStateOf(1)

        countLimit = mutableIntStateOf(1)
        viewModelScope.launch {
            loginApp.loadSettings()?.let {
                sizeLimit.intValue = it.maxDay
                countLimit.intValue = it.maxNum
            }
        }
    }

    /**
     * Clears only the error and leaves the session info untouched.
     */
    fun resetState() = mutableState.update { it.copy(error = null) }

    /**
     * Reloads the user's info from the server into the stored session, which the state follows.
     */
    fun refreshUserInfo() {
        viewModelScope.launch { reloadUserInfo() }
    }

    private suspend fun reloadUserInfo() {
        try {
            userSettings.loadUserInfo()?.let { loginApp.saveUserInfo(it) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun getCustomer() {
        request<CustomerId>(EndpointRequest(api, 6)) { it.getOrThrow()?.let { customer -> customerFlow.emit(customer.id) } }
    }

    fun getStrangerSetting() {
        val userId = state.value.sessionInfo?.userId ?: return
        request<Map<String, Int>>(FriendsRequest(api, userId, 2)) { PreferenceSyncLambda(false, this)(it) }
    }

    /**
     * Nothing is sent when both limits are unchanged.
     */
    fun setStrangerSetting(maxDay: Int, maxNum: Int) {
        if (maxDay != sizeLimit.intValue || maxNum != countLimit.intValue) {
            request<Map<String, Int>>(MessageRequest(api, maxDay, maxNum, 2)) { PreferenceSyncLambda(true, this)(it) }
        }
    }

    fun updatePassword(oldPassword: String, newPassword: String) =
        request<String>(AuthRequest(api, oldPassword, newPassword, 3)) {
            it.getOrThrow()
            apiEvent.complete()
        }

    fun setNick(name: String) = request<Map<String, String>>(ProfileUpdateAction(api, name, 0), ::profileUpdated)

    fun setMotto(motto: String) = request<Map<String, String>>(ProfileUpdateAction(api, motto, 1), ::profileUpdated)

    fun setRegion(city: CityJson?) = request<CityJson>(SetRegionRequest(api, city), ::profileUpdated)

    fun setPhotos(paths: List<String>) = request<Map<String, String>>(SetPhotoRequest(api, paths), ::profileUpdated)

    /**
     * Uploads the picked avatar, then stores it as the user's avatar.
     */
    fun setAvatar(uri: Uri) {
        val userId = state.value.sessionInfo?.userId ?: return ScrollModifiers.showMessage("用户信息异常请重新登陆")
        viewModelScope.launch {
            val upload = eventSource.upload(context, userId, uri, UploadCategory.AVATAR)
            when (upload) {
                is UploadSuccess -> request<Map<String, String>>(ProfileUpdateAction(api, upload.url, 2), ::profileUpdated)
                is UploadFailure -> apiEvent.showError(upload.error.message, null)
            }
        }
    }

    /**
     * Uploads the picked photos one by one; each outcome comes on uploadUpdates.
     */
    fun uploadPhotos(uris: List<Uri>) {
        val userId = state.value.sessionInfo?.userId ?: return ScrollModifiers.showMessage("未获得当前用户信息")
        viewModelScope.launch {
            uris.forEach { eventSource.upload(context, userId, it, UploadCategory.PHOTO) }
        }
    }

    /**
     * Shows the level [position] (0 province, 1 city, 2 district) of the region picker.
     */
    fun setTitlePosition(position: Int) = mutableUiState.update { it.copy(titlePosition = position) }

    /**
     * Loads the regions under [parentId] (0: the provinces) as the list of level [position].
     */
    fun getRegion(position: Int, parentId: Int) {
        request<List<CityApi>>(FriendsRequest(api, parentId, 1)) { result ->
            val list = result.getOrThrow()
            mutableUiState.update {
                when (position) {
                    0 -> it.copy(listCity1 = list)
                    1 -> it.copy(listCity2 = list)
                    else -> it.copy(listCity3 = list)
                }
            }
        }
    }

    /**
     * Selects [city] on level [position]; a new choice clears the levels below it and loads the
     * next level's list.
     */
    fun selectCity(position: Int, city: CityApi) {
        mutableUiState.update {
            when (position) {
                0 -> if (it.city1?.id == city.id) it.copy(city1 = city)
                else it.copy(city1 = city, city2 = null, city3 = null, listCity2 = null, listCity3 = null)
                1 -> if (it.city2?.id == city.id) it.copy(city2 = city)
                else it.copy(city2 = city, city3 = null, listCity3 = null)
                else -> it.copy(city3 = city)
            }
        }
        if (position < 2) {
            setTitlePosition(position + 1)
            getRegion(position + 1, city.id)
        }
    }

    /**
     * A profile change succeeded: the stored info is reloaded, then the screen is told it is done
     * (and may close, which ends this view model's work).
     */
    private suspend fun profileUpdated(result: ApiResult<*>) {
        result.getOrThrow()
        reloadUserInfo()
        apiEvent.complete()
    }

    /**
     * Sends [request] and hands each result to [onResult]; a failure (thrown there or by the call)
     * goes to apiEvent.
     */
    private inline fun <reified T> request(noinline request: (HttpRequestBuilder) -> Unit, noinline onResult: suspend (ApiResult<T>) -> Unit) {
        api.converterHelper.request<Flow<ApiResult<T>>>(api.ktorfit.httpClient, request, typeInfo<Flow<ApiResult<T>>>())!!
            .onEach(onResult)
            .catch { ErrorEventLambda(1, this@SocialViewModel)(this, it) }
            .launchIn(viewModelScope)
    }
}
