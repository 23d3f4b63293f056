/*
 * Adapts one Function1 reference type to many different targets: each instance holds a receiver
 * and an integer kind, and invoke casts the receiver and the argument to the types that kind
 * expects, then forwards the call. Most kinds start asynchronous work by building a request or
 * task flow, attaching result and error handlers, and launching it in the receiver's view-model or
 * node scope, returning Unit at once. Other kinds return a value directly, such as a lookup
 * result, a new entry, a coroutine start result or whether a key event was consumed. Callers must
 * pair each kind with matching receiver and argument types, because a mismatch fails with
 * ClassCastException inside invoke.
 */
package app.account

import android.net.Uri
import android.view.KeyCharacterMap
import android.view.KeyEvent
import androidx.lifecycle.viewModelScope
import app.api.ApiResult
import app.api.FriendsRequest
import app.api.KtorfitChatApi
import app.api.ProfileUpdateAction
import app.bus.EventBus
import app.callback.CallbackHolder
import app.chat.MappedResultFlow
import app.chat.MessageActionTask
import app.chat3.ChatDetailsViewModel
import app.chat3.ErrorCollector
import app.conversation.FriendsStateLambda
import app.chat3.ResultToastLambda
import app.conversation.SocialChatViewModel
import app.editing.CommitTextCommand
import app.entry.EntryFactory
import app.entry.EntryKey
import app.event.MessageEvent
import app.feed.SuspendTask
import app.ui.DataFetchLambda
import app.flows.FlowOperators
import app.handler.ViewModelErrorHandler
import ui.home.HomeViewModel
import ui.home.UnreadCountSyncBlock
import app.keyinput.KeyEvents
import app.keyinput.KeyInputEvent
import app.lambdas.CommandLambda
import app.lambdas.ErrorLambda
import app.lookup.NameIndex
import app.message.MessageViewModel
import app.message.TitleEditViewModel
import app.model.data.CityJson
import app.modifier.NodeLocals
import app.node.RectProvider
import app.node.ViewRequestNode
import app.notice.HomeMessage
import app.observe.Observer
import app.observe.ObserverRegistry
import app.observe.ResponderRequestLambda
import app.parse.NameParser
import app.pointer.PointerOffset
import app.announcement.flow.UploadAvatarTask
import app.responder.ResponderLocal
import app.scope.UserScope
import app.scope.UserScopeEntry
import app.selection.PreparedSelection
import app.spec.EntrySpec
import app.sync.ResultLambda
import app.sync.SyncPageTask
import app.text.TextRanges
import app.textinput.TextKeyInput
import app.model.data.UserInfo
import app.viewmodel.BindAccountViewModel
import app.viewmodel.CityErrorLambda
import app.viewmodel.SocialErrorLambda
import app.viewmodel.SocialResultLambda
import app.viewmodel.SocialUploadLambda
import app.viewmodel.SocialViewModel
import de.jensklingenberg.ktorfit.converter.TypeData
import io.ktor.util.reflect.typeInfo
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch

/**
 * Function references bound to a receiver; [functionKind] selects which call [invoke] performs.
 */
class DispatchingFunction(
    arity: Int,
    receiver: Any?,
    ownerClass: Class<*>,
    functionName: String,
    functionSignature: String,
    flags: Int,
    val functionKind: Int,
) : FunctionReferenceImpl(arity, receiver, ownerClass, functionName, functionSignature, flags), Function1<Any?, Any?> {

    /**
     * Both the receiver and obj are cast without checks, so the unchecked-cast warnings are
     * suppressed; correctness depends entirely on the constructor's functionKind matching the
     * receiver type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(obj: Any?): Any? {
        // Kinds that only trigger work return Unit, while lookup, factory, coroutine and
        // key-handling kinds return the delegated call's result, so callers must know which kind
        // they hold before using the return value.
        return when (this.functionKind) {
            // Kinds 0 and 1 perform the same call, binding the account with the string argument.
            0 -> {
                (this.receiver as BindAccountViewModel).bindAccount(obj as String)
                Unit
            }
            1 -> {
                (this.receiver as BindAccountViewModel).bindAccount(obj as String)
                Unit
            }
            2 -> {
                // The argument arrives boxed, so it is unboxed through Number to accept any
                // numeric box.
                val userLocation = (obj as Number).toInt()
                val flow = (this.receiver as SocialViewModel).mutableUiState
                // A compare-and-set retry loop means a concurrent update to the UI state between
                // reading and writing is not overwritten; the copy is recomputed from the latest
                // value until the swap succeeds.
                while (true) {
                    val value = flow.value
                    if (flow.compareAndSet(value, value.copy(userLocation))) {
                        break
                    }
                }
                Unit
            }
            3 -> {
                val cityJson = obj as CityJson
                val viewModel = this.receiver as SocialViewModel
                // The API is cast to the concrete Ktorfit implementation so its converter helper
                // can build the typed request.
                val api = viewModel.userSettings.api as KtorfitChatApi
                val requestBuilder = MultiLambda(6, cityJson, api)
                // The reified typeInfo carries the full generic type, letting the converter pick
                // one that produces a Flow of ApiResult of CityJson rather than a raw response.
                val typeData = TypeData.createTypeData(typeInfo = typeInfo<Flow<ApiResult<CityJson>>>())
                // The converter helper returns a nullable result, and the non-null assertion turns
                // a null into a NullPointerException thrown from invoke instead of a silently
                // skipped request.
                val response = api.converterHelper.request<Flow<ApiResult<CityJson>>>(typeData, requestBuilder)!!
                // launchIn ties collection to viewModelScope, so the request is cancelled when the
                // view model is cleared; catch only handles errors from upstream of it, including
                // the onEach handler.
                response
                    .onEach(ResultLambda(viewModel, null, 3))
                    .catch(CityErrorLambda(viewModel, null, 2))
                    .launchIn(viewModel.viewModelScope)
                Unit
            }
            4 -> {
                val name = obj as String
                val viewModel = this.receiver as SocialViewModel
                val api = viewModel.userSettings.api as KtorfitChatApi
                // Kinds 4 and 5 send the same request shape and differ only in the trailing
                // integer given to ProfileUpdateAction and in which result and error handler
                // variants receive the outcome.
                val requestBuilder = ProfileUpdateAction(api, name, 1)
                val typeData = TypeData.createTypeData(typeInfo = typeInfo<Flow<ApiResult<Map<String, String>>>>())
                val response = api.converterHelper.request<Flow<ApiResult<Map<String, String>>>>(typeData, requestBuilder)!!
                response
                    .onEach(SocialResultLambda(viewModel, null, 2))
                    .catch(SocialErrorLambda(viewModel, null, 2))
                    .launchIn(viewModel.viewModelScope)
                Unit
            }
            5 -> {
                val name = obj as String
                val viewModel = this.receiver as SocialViewModel
                val api = viewModel.userSettings.api as KtorfitChatApi
                val requestBuilder = ProfileUpdateAction(api, name, 0)
                val typeData = TypeData.createTypeData(typeInfo = typeInfo<Flow<ApiResult<Map<String, String>>>>())
                val response = api.converterHelper.request<Flow<ApiResult<Map<String, String>>>>(typeData, requestBuilder)!!
                response
                    .onEach(SocialResultLambda(viewModel, null, 1))
                    .catch(SocialErrorLambda(viewModel, null, 1))
                    .launchIn(viewModel.viewModelScope)
                Unit
            }
            6 -> {
                val imageUri = obj as Uri
                val viewModel = this.receiver as SocialViewModel
                // Without a profile user id the upload cannot be attributed, so a message event is
                // emitted instead and no flow is started.
                val userId = viewModel.state.value.profile?.userId
                if (userId == null) {
                    EventBus.events.tryEmit(MessageEvent("用户信息异常请重新登陆"))
                } else {
                    val store = viewModel.store
                    val context = viewModel.context
                    // The upload task is wrapped with flow, so nothing runs until launchIn starts
                    // collecting it in the view-model scope.
                    flow(UploadAvatarTask(context, imageUri, store, userId, null, 1))
                        .onEach(SocialUploadLambda(viewModel, null, 1))
                        .catch(SocialErrorLambda(viewModel, null, 0))
                        .launchIn(viewModel.viewModelScope)
                }
                Unit
            }
            // Kinds 7 to 12 are direct, synchronous delegations whose return value is passed back
            // unchanged; kind 11 constructs a new entry instead of calling a method.
            7 -> (this.receiver as NameIndex).lookup(obj as UserInfo)
            8 -> (this.receiver as NameIndex).lookupAll(obj as UserInfo)
            9 -> (this.receiver as NameParser).parse(obj as String)
            10 -> (this.receiver as UserScope).resolve(obj as UserInfo)
            11 -> UserScopeEntry(this.receiver as UserScope, obj as EntryKey)
            12 -> (this.receiver as EntryFactory).create(obj as EntrySpec)
            13 -> {
                // Kinds 13 and 14 perform the same call: obj is the caller's continuation, and the
                // result is either the call's value or the coroutine suspended marker, which tells
                // the caller to wait for the continuation to be resumed.
                val channel = this.receiver as io.ktor.utils.io.l0_2
                val suspendCall: suspend () -> Any? = channel::c
                suspendCall.startCoroutineUninterceptedOrReturn(obj as Continuation<Any?>)
            }
            14 -> {
                val channel = this.receiver as io.ktor.utils.io.l0_2
                val suspendCall: suspend () -> Any? = channel::c
                suspendCall.startCoroutineUninterceptedOrReturn(obj as Continuation<Any?>)
            }
            15 -> {
                val keyEvent = (obj as KeyInputEvent).nativeEvent
                val keyInput = this.receiver as TextKeyInput
                val selectionState = keyInput.selectionState
                val editable = keyInput.editable
                // Starts false, so the event is reported as consumed only when a character is
                // committed or a mapped command runs and leaves the shared flag set.
                var needToConsumeEvent = false
                // A typed character becomes a commit command; a dead key is held until the next character.
                var commitCommand: CommitTextCommand? = null
                // Only key-down events with a printable character qualify; a key with no character
                // reports zero, which counts as an ISO control, so such keys fall through to the
                // key-mapping branch.
                if (keyEvent.action == KeyEvent.ACTION_DOWN && !Character.isISOControl(keyEvent.unicodeChar)) {
                    val deadKeyCombiner = keyInput.deadKeyCombiner
                    val unicodeChar = keyEvent.unicodeChar
                    val codePoint: Int?
                    if ((unicodeChar and KeyCharacterMap.COMBINING_ACCENT) != 0) {
                        deadKeyCombiner.pendingDeadKey = unicodeChar and KeyCharacterMap.COMBINING_ACCENT_MASK
                        codePoint = null
                    } else {
                        val deadKey = deadKeyCombiner.pendingDeadKey
                        if (deadKey != null) {
                            deadKeyCombiner.pendingDeadKey = null
                            // getDeadChar returns zero when the pending accent and this character
                            // have no combined form, in which case the plain character is
                            // committed and the accent is dropped, since it was already cleared
                            // above.
                            val combined = KeyCharacterMap.getDeadChar(deadKey, unicodeChar)
                            codePoint = if (combined != 0) combined else unicodeChar
                        } else {
                            codePoint = unicodeChar
                        }
                    }
                    if (codePoint != null) {
                        // The character is built from a code point, so supplementary characters
                        // become a two-char string rather than being truncated.
                        commitCommand = CommitTextCommand(StringBuilder().appendCodePoint(codePoint).toString(), 1)
                    }
                }
                if (commitCommand != null) {
                    // On a read-only field a typed character is not committed and the event is
                    // left unconsumed.
                    if (editable) {
                        keyInput.applyCommands(KeyEvents.commandListOf(commitCommand))
                        selectionState.cachedX = null
                        needToConsumeEvent = true
                    }
                } else if (KeyEvents.eventType(keyEvent) == 2) {
                    val keyCommand = keyInput.keyMapping.map(keyEvent)
                    // Commands that change text are skipped on a read-only field, while
                    // navigation-only commands still run there.
                    if (keyCommand != null && (!keyCommand.modifiesText || editable)) {
                        // The flag is shared by reference with the command lambda, which can clear
                        // it, and its final value becomes the consumed result.
                        val consumed = Ref.BooleanRef()
                        consumed.element = true
                        val runCommand = CommandLambda(keyCommand, keyInput, consumed, 9)
                        val value = keyInput.value
                        // The command runs against a prepared copy built from the current value,
                        // layout and selection state, and the result is compared with the original
                        // afterwards.
                        val preparedSelection = PreparedSelection(
                            value,
                            keyInput.offsetMapping,
                            keyInput.layoutState.layoutResult(),
                            selectionState
                        )
                        runCommand.invoke(preparedSelection)
                        val selectionUnchanged = TextRanges.equal(preparedSelection.selection, value.selection)
                        val text = preparedSelection.text
                        // onValueChange fires only when the selection or text actually changed, so
                        // pure no-op commands do not push redundant updates.
                        if (!selectionUnchanged || text != value.text) {
                            keyInput.onValueChange.invoke(value.copy(text, preparedSelection.selection))
                        }
                        // Set after every mapped command, whether or not the value changed; the
                        // safe call skips it when no undo manager exists.
                        keyInput.undoManager?.snapshotForced = true
                        needToConsumeEvent = consumed.element
                    }
                }
                needToConsumeEvent
            }
            16 -> {
                val editTitle = obj as String
                (this.receiver as TitleEditViewModel).title.value = editTitle
                Unit
            }
            17 -> {
                val messageId = (obj as Number).toInt()
                val viewModel = this.receiver as MessageViewModel
                // With no current login the action is silently skipped and no flow is started.
                val login = viewModel.loginStore.current()
                if (login != null) {
                    val userId = login.userId
                    val repository = viewModel.chatRepository
                    // This chain has no onEach, so emitted values are ignored and only failures
                    // reach the error handler.
                    flow(MessageActionTask(repository, userId, messageId, null))
                        .catch(ViewModelErrorHandler(viewModel, null, 6))
                        .launchIn(viewModel.viewModelScope)
                }
                Unit
            }
            18 -> {
                obj as Set<*>
                val registry = this.receiver as ObserverRegistry
                val lock = registry.lock
                lock.lock()
                // The observer values are copied while holding the lock and the lock is released
                // in finally, so iteration happens over a snapshot and the lock is freed even if
                // copying throws.
                val observers = try {
                    registry.observers.values.toList()
                } finally {
                    lock.unlock()
                }
                val iterator = observers.iterator()
                if (iterator.hasNext()) {
                    iterator.next() as Observer
                    throw NullPointerException()
                }
                Unit
            }
            19 -> {
                val message = obj as HomeMessage
                val homeViewModel = this.receiver as HomeViewModel
                // Kinds 19 to 21 only launch a coroutine in the home view-model scope, so the work
                // is cancelled with that scope and invoke returns before it runs.
                homeViewModel.viewModelScope.launch(block = SuspendTask(homeViewModel, message, null, 6))
                Unit
            }
            20 -> {
                val count = (obj as Number).toInt()
                val homeViewModel = this.receiver as HomeViewModel
                homeViewModel.viewModelScope.launch(block = DataFetchLambda(homeViewModel, count, null, 1))
                Unit
            }
            21 -> {
                val messageId = (obj as Number).toInt()
                val home = this.receiver as HomeViewModel
                home.viewModelScope.launch(block = UnreadCountSyncBlock(messageId, null, home))
                Unit
            }
            22 -> {
                // The pointer position stays in its packed form and is handed to the rect provider
                // unchanged.
                val offset = (obj as PointerOffset).packedValue
                val node = this.receiver as ViewRequestNode
                val responder = NodeLocals.currentValueOf(node, ResponderLocal.key)
                // Without a responder in the node's locals the request is dropped; otherwise it
                // runs in the node's own scope, which ties it to the node's lifetime.
                if (responder != null) {
                    val rectProvider = RectProvider(node, offset)
                    node.nodeScope().launch(block = ResponderRequestLambda(node, responder, rectProvider, null, 1))
                }
                Unit
            }
            23 -> {
                // The callback is stored as given; nothing here guards against adding the same
                // callback twice.
                val onConfirm = obj as (Any?) -> Any?
                (this.receiver as CallbackHolder).callbacks.add(onConfirm)
                Unit
            }
            24 -> {
                val accountId = (obj as Number).toInt()
                val chat = this.receiver as SocialChatViewModel
                val repository = chat.syncRepository
                // The sync flow is passed through FlowOperators.configure before launching, and no
                // result or error handler is attached in this chain.
                FlowOperators.configure(flow(SyncPageTask(repository, accountId, null, 5)), 3, null)
                    .launchIn(chat.viewModelScope)
                Unit
            }
            25 -> {
                val messageId = obj as String
                val detailsViewModel = this.receiver as ChatDetailsViewModel
                detailsViewModel.viewModelScope.launch(block = SuspendTask(detailsViewModel, messageId, null, 24))
                Unit
            }
            26 -> {
                val messageId = (obj as Number).toInt()
                val detailsViewModel = this.receiver as ChatDetailsViewModel
                val repository = detailsViewModel.chatRepository
                // Unlike kind 24, the same sync task type is collected here with a result handler
                // and an error collector bound to the details view model.
                flow(SyncPageTask(repository, messageId, null, 4))
                    .onEach(ResultToastLambda(0, null, detailsViewModel))
                    .catch(ErrorCollector(0, null, detailsViewModel))
                    .launchIn(detailsViewModel.viewModelScope)
                Unit
            }
            27 -> {
                val accountId = (obj as Number).toInt()
                val detailsViewModel = this.receiver as ChatDetailsViewModel
                val repository = detailsViewModel.friendRepository
                val api = repository.apiProvider.api as KtorfitChatApi
                val requestBuilder = FriendsRequest(api, accountId, 3)
                val typeData = TypeData.createTypeData(typeInfo = typeInfo<Flow<ApiResult<Map<String, Int>>>>())
                val response = api.converterHelper.request<Flow<ApiResult<Map<String, Int>>>>(typeData, requestBuilder)!!
                // onStart runs its handler before the mapped request flow is collected, so the
                // first friends-state handler sees the start of the request and the second sees
                // each mapped result.
                MappedResultFlow(response, accountId, 0, repository)
                    .onStart(FriendsStateLambda(0, null, detailsViewModel))
                    .onEach(FriendsStateLambda(1, null, detailsViewModel))
                    .catch(ErrorLambda(detailsViewModel, null, 3))
                    .launchIn(detailsViewModel.viewModelScope)
                Unit
            }
            else -> {
                // Every kind outside 0 to 27 lands here and requires obj to be a Throwable, so an
                // unmatched kind with any other argument fails with ClassCastException.
                val throwable = obj as Throwable
                (this.receiver as ug.j1_2).j(throwable)
                Unit
            }
        }
    }
}
