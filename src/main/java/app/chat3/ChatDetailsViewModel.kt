/*
 * Everything the page shows hangs off two ids: youUserId, set by the route, and myUserId, taken
 * from the logged-in account. The partner user is looked up again for each youUserId and the
 * friend row for each pair of ids. Both are started Eagerly, so they stay current while the view
 * model lives and can be read through .value. Each action (setRemark, deleteFriend, getReports,
 * setNotice) builds a cold flow over one repository call, sends its values to a result handler and
 * its errors to ErrorCollector, and runs in viewModelScope, so clearing the view model cancels it.
 */
package app.chat3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.announcement.flow.ApiHolder
import app.announcement.flow.FriendRepository
import app.api.ApiResult
import app.api.EndpointRequest
import app.api.KtorfitChatApi
import app.chat2.FriendFilterCollector
import app.chat2.FriendRepositories
import app.chat2.LoadingFlowCollector
import app.chat2.MessageDeleteCollector
import app.chat2.PushManager
import app.model.data.Friend
import app.model.data.User
import event.ApiEventSource
import io.ktor.util.reflect.typeInfo
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import network.model.ReportApi
import repository.UserRepository

/**
 * The chat partner's settings and remark pages: the partner [user] and the [friend] row of the
 * pair, the message notice, deleting the friend, the report reasons and the remark.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class ChatDetailsViewModel(
    val apiEvent: ApiEventSource,
    pushManager: PushManager,
    val itemSource: UserRepository,
    val chatRepository: FriendRepositories,
    val friendRepository: FriendRepositories,
    val pairSource: FriendRepository,
    val remarkRepository: FriendRepositories,
    val reportRepository: ApiHolder,
) : ViewModel() {

    /** Set by the route before the page reads anything. */
    val youUserId = MutableStateFlow<Int?>(null)

    /**
     * Null while no account is known. Eagerly starts the collection at once, so setRemark and
     * deleteFriend can read the id as soon as the account arrives, without a collector of their
     * own.
     */
    val myUserId: StateFlow<Int?> = pushManager.accountFlow().map { it?.userId }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Both user and friend below take their values from this builder's emitById and emitPair.
     */
    private val flows = MessageFlowBuilder(this)

    /**
     * transformLatest cancels the lookup for the previous id when youUserId changes, so a slow
     * answer for an earlier partner cannot land after the new one. The value is null until the
     * first emission.
     */
    val user: StateFlow<User?> = youUserId.transformLatest { flows.emitById(this, it) }.map { it as User? }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * combine emits a new pair whenever either id changes, for example (null, 5) first and then
     * (12, 5) once the account arrives. Pairs that hold null are passed to emitPair as they are,
     * and transformLatest drops the work for any pair that has been replaced.
     */
    val friend: StateFlow<Friend?> = combine(myUserId, youUserId) { me, you -> me to you }
        .transformLatest { flows.emitPair(this, it) }.map { it as Friend? }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Null until getReports has an answer; a failed request leaves it as it was.
     */
    val reports = MutableStateFlow<List<ReportApi>?>(null)

    /** The notice switch as the server last answered it for this user. */
    val notice = MutableStateFlow(false)

    /** Each value closes the page. */
    val finish = MutableSharedFlow<Unit>()

    /**
     * Does nothing unless both the account id and the friend row are already known when the
     * coroutine runs; the remark is dropped rather than held back.
     */
    fun setRemark(text: String) {
        viewModelScope.launch {
            // Reads the current values once. A later arrival of the account or the friend row does
            // not retry the remark.
            val myId = myUserId.value ?: return@launch
            val friendId = friend.value?.friendId ?: return@launch
            flow<Any?> {
                // LoadingFlowCollector receives the outer flow's collector, so whatever it emits
                // reaches onEach, and each value shows resultToastModify. Errors from setMark or
                // the collector go to ErrorCollector with code 0. The empty collect only drives
                // the flow inside the launched coroutine.
                remarkRepository.friendsRepository.setMark(friendId, text)
                    .collect(LoadingFlowCollector(this, remarkRepository, friendId, myId, text))
            }.onEach { resultToastModify(this@ChatDetailsViewModel) }
                .catch { ErrorCollector(0, this@ChatDetailsViewModel)(it) }
                .collect {}
        }
    }

    fun deleteFriend(userId: Int) {
        // The id is read on the calling thread before anything is launched; with no account yet,
        // the delete is silently skipped.
        val myId = myUserId.value ?: return
        // MessageDeleteCollector is given this flow's collector, so its emissions trigger
        // resultToastDelete. launchIn ties the work to viewModelScope.
        flow<Any?> { MessageDeleteCollector(this, chatRepository, myId, userId).collect() }
            .onEach { resultToastDelete(this) }
            .catch { ErrorCollector(0, this@ChatDetailsViewModel)(it) }
            .launchIn(viewModelScope)
    }

    fun getReports() {
        // Requires the holder's api to be a KtorfitChatApi; any other type makes this cast throw
        // before a request is made, outside the flow's catch.
        val api = reportRepository.api as KtorfitChatApi
        // The request goes straight through Ktorfit's converter helper with endpoint index 7. The
        // !! throws here, not in ErrorCollector, if the helper returns null.
        val flow: Flow<ApiResult<List<ReportApi>>> = api.converterHelper.request<Flow<ApiResult<List<ReportApi>>>>(
            api.ktorfit.httpClient, EndpointRequest(api, 7), typeInfo<Flow<ApiResult<List<ReportApi>>>>()
        )!!
        // getOrThrow turns a failed ApiResult into an exception, which catch sends to
        // ErrorCollector with code 1 instead of the 0 used by the other actions. Each success
        // replaces the whole list.
        flow.onEach { reports.value = it.getOrThrow() }
            .catch { ErrorCollector(1, this@ChatDetailsViewModel)(it) }
            .launchIn(viewModelScope)
    }

    /** Switches the message notice of the friend row [friendId]; the local row follows the answer. */
    fun setNotice(friendId: Int) {
        // The answer is expected to be a map. A value of any other non-null type fails the cast
        // and ends in ErrorCollector.
        flow<Any?> {
            // notice becomes true only if is_notify is present, the friend row is loaded, and that
            // row with isNotice set to the flag reports isNoticeFor(myUserId). For example,
            // {"is_notify": 1} with no friend row loaded gives false.
            friendRepository.friendsRepository.setNotify(friendId)
                .collect(FriendFilterCollector(this, friendRepository, friendId, 0))
        }.onEach { answer ->
            val flag = (answer as Map<*, *>?)?.get("is_notify") as Int?
            notice.value = flag != null && friend.value?.copy(isNotice = flag)?.isNoticeFor(myUserId.value) == true
        }.catch { ErrorCollector(0, this@ChatDetailsViewModel)(it) }
            .launchIn(viewModelScope)
    }
}
