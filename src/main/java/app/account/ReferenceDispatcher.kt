/*
 * Routes a two-argument call to one of several view-model, type-checking, serialization, coroutine
 * and focus actions, chosen by the integer selector fixed at construction. Each branch casts the
 * bound receiver and both arguments to the types that branch expects, so a mismatched selector,
 * receiver or argument fails with a ClassCastException before any work starts. Network branches
 * build a request, resolve a runtime type for the response flow, and launch that flow in the view
 * model's scope with result and error handlers attached. Coroutine branches launch a block in that
 * scope instead. Most branches return Unit, while the type-check, element-marker and suspending
 * branches return a computed value.
 */
package app.account

import androidx.lifecycle.viewModelScope
import app.alignment.MessageQuery
import app.api.ApiResult
import app.api.IntPairRequest
import app.api.IntRequest
import app.api.KtorfitChatApi
import app.api.StringPairRequest
import app.api.model.SocialItem
import app.chat.model.MessageEntity
import app.chat.model.MessageType
import app.chat3.ChatEventViewModel
import app.chat3.ChatViewModel
import app.viewmodel.ErrorEventLambda
import app.coroutine.CoroutineLauncher
import app.coroutine.CoroutineTask
import app.data.DatabaseRunner
import app.format.ElementMarker
import app.format.descriptor.ElementDescriptor
import app.login.LoginViewModel
import app.task.TaskRunners
import app.types.TypeEntry
import app.types.check.TypeChecker
import app.types.check.TypeCheckers
import app.types.check.TypeResolver
import app.ui.focus.FocusBoundsObserver
import app.ui.focus.FocusNode
import app.ui.focus.state.FocusState
import app.ui.focus.state.FocusStateImpl
import app.ui.interaction.FocusInteraction
import app.ui.interaction.UnfocusInteraction
import app.ui.lambda.PinLookupLambda
import app.ui.launch.FocusLaunchLambda
import app.ui.node.NodeUtils
import app.ui.pin.PinHandle
import app.viewmodel.BindAccountLambda
import app.viewmodel.BindAccountViewModel
import app.viewmodel.BindErrorHandler
import app.viewmodel.MainResultLambda
import app.viewmodel.MainTaskLambda
import app.viewmodel.MainViewModel
import app.viewmodel.SocialErrorLambda
import app.viewmodel.SocialResultLambda
import app.viewmodel.SocialViewModel
import app.viewmodel.UnreadCountLambda
import de.jensklingenberg.ktorfit.converter.TypeData
import io.ktor.util.reflect.TypeInfo
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlin.jvm.internal.Ref
import kotlin.reflect.KType
import kotlin.reflect.typeOf
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import ui.home.HomeViewModel

/**
 * Bound two-argument function reference; [selector] picks which target member is invoked
 * on the bound receiver.
 */
class ReferenceDispatcher(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val selector: Int
): FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function2<Any?, Any?, Any?> {

    /**
     * Dispatches on selector alone and reads the target from the bound receiver, so the receiver
     * must be an instance matching the chosen branch. Any selector outside 0 to 19, for example 20
     * or -1, falls through to the focus-change handling in the else branch.
     */
    override fun invoke(first: Any?, second: Any?): Any? {
        return when (selector) {

            // Sends the two strings as a pair through the bind view model's API. The setup matches
            // branch 1 except for the request's trailing int and the handler ints.
            0 -> {
                val account = first as String
                val password = second as String
                val viewModel = this.receiver as BindAccountViewModel
                val api = viewModel.repository.api as KtorfitChatApi
                val request = StringPairRequest(api, account, password, 5)
                // Any Throwable from typeOf is swallowed and the request proceeds with a null
                // KType, so the TypeInfo then carries only the raw Flow class.
                val type: KType? = try {
                    typeOf<Flow<ApiResult<Pair<String, String>>>>()
                } catch (e: Throwable) {
                    null
                }
                val data = TypeData.createTypeData(typeInfo = TypeInfo(Flow::class, type))
                // The !! turns a null from the helper into a NullPointerException thrown to the
                // caller, before anything is launched.
                val flow: Flow<ApiResult<Pair<String, String>>> = api.helper.request(data, request)!!
                // catch sits after onEach, so it receives failures from the request flow and from
                // the result handler. launchIn collects in viewModelScope and returns at once, so
                // invoke never waits for the response and collection stops when the scope is
                // cancelled.
                flow.onEach(BindAccountLambda(viewModel, null, 0))
                    .catch(BindErrorHandler(viewModel, null, 0))
                    .launchIn(viewModel.viewModelScope)
                Unit
            }

            // Same flow as branch 0, differing only in the request's trailing int and the handler
            // ints.
            1 -> {
                val account = first as String
                val password = second as String
                val viewModel = this.receiver as BindAccountViewModel
                val api = viewModel.repository.api as KtorfitChatApi
                val request = StringPairRequest(api, account, password, 4)
                val type: KType? = try {
                    typeOf<Flow<ApiResult<Pair<String, String>>>>()
                } catch (e: Throwable) {
                    null
                }
                val data = TypeData.createTypeData(typeInfo = TypeInfo(Flow::class, type))
                val flow: Flow<ApiResult<Pair<String, String>>> = api.helper.request(data, request)!!
                flow.onEach(BindAccountLambda(viewModel, null, 1))
                    .catch(BindErrorHandler(viewModel, null, 1))
                    .launchIn(viewModel.viewModelScope)
                Unit
            }

            // The repository flow for this id and type is collected in the scope. Its errors go to
            // the error-event handler rather than escaping the scope.
            2 -> {
                val id = first as String
                val messageType = second as MessageType
                val viewModel = this.receiver as MainViewModel
                viewModel.messageRepository.fetch(id, messageType)
                    .onEach(MainResultLambda(viewModel, null, 1))
                    .catch(ErrorEventLambda(viewModel, null, 3))
                    .launchIn(viewModel.viewModelScope)
                Unit
            }

            3 -> {
                val msgId = first as String
                val friendId = second as String
                val viewModel = this.receiver as MainViewModel
                // Both ids are captured in a launched block and nothing is awaited, so the call
                // returns immediately.
                viewModel.viewModelScope.launch(block = MainTaskLambda(viewModel, msgId, friendId, null, 0))
                Unit
            }

            4 -> {
                // Both ids arrive as Number, so Int, Long or Double values are accepted and
                // truncated by toInt.
                val currentGroupMsgId = (first as Number).toInt()
                val currentSystemMsgId = (second as Number).toInt()
                val viewModel = this.receiver as SocialViewModel
                // The request is sent only when either id differs from the stored one. For
                // example, stored 7 and 3 with arguments 7 and 3 does nothing, while arguments 7
                // and 4 send it. This branch does not itself update the stored ids.
                if (currentGroupMsgId != viewModel.groupMessageId.intValue() ||
                    currentSystemMsgId != viewModel.systemMessageId.intValue()
                ) {
                    val api = viewModel.messageRepository.api as KtorfitChatApi
                    val request = IntPairRequest(api, currentGroupMsgId, currentSystemMsgId, 2)
                    val type: KType? = try {
                        typeOf<Flow<ApiResult<Map<String, Int>?>>>()
                    } catch (e: Throwable) {
                        null
                    }
                    val data = TypeData.createTypeData(typeInfo = TypeInfo(Flow::class, type))
                    val flow: Flow<ApiResult<Map<String, Int>?>> = api.helper.request(data, request)!!
                    // The declared response type lets the map be null, so the unread-count handler
                    // receives a possibly null map inside the ApiResult.
                    flow.onEach(UnreadCountLambda(true, viewModel, null))
                        .catch(SocialErrorLambda(viewModel, null, 1))
                        .launchIn(viewModel.viewModelScope)
                }
                Unit
            }

            5 -> {
                // Forwards the result string and the error code to handleResult, with the code
                // passed first. Branch 7 makes the identical call.
                val result = first as String
                val errorCode = (second as Number).toInt()
                val viewModel = this.receiver as BindAccountViewModel
                viewModel.handleResult(errorCode, result)
                Unit
            }

            // Sends the two strings through the social repository's API, and the response type
            // allows a null string payload.
            6 -> {
                val message = first as String
                val intent = second as String
                val viewModel = this.receiver as SocialViewModel
                val api = viewModel.socialRepository.api as KtorfitChatApi
                val request = StringPairRequest(api, message, intent, 3)
                val type: KType? = try {
                    typeOf<Flow<ApiResult<String?>>>()
                } catch (e: Throwable) {
                    null
                }
                val data = TypeData.createTypeData(typeInfo = TypeInfo(Flow::class, type))
                val flow: Flow<ApiResult<String?>> = api.helper.request(data, request)!!
                flow.onEach(SocialResultLambda(viewModel, null, 2))
                    .catch(SocialErrorLambda(viewModel, null, 3))
                    .launchIn(viewModel.viewModelScope)
                Unit
            }

            7 -> {
                val result = first as String
                val errorCode = (second as Number).toInt()
                val viewModel = this.receiver as BindAccountViewModel
                viewModel.handleResult(errorCode, result)
                Unit
            }

            8 -> {
                // Only the second int goes into the request. The first is handed to the result
                // handler, so it accompanies the response rather than the request.
                val val1 = (first as Number).toInt()
                val val2 = (second as Number).toInt()
                val viewModel = this.receiver as SocialViewModel
                val api = viewModel.socialRepository.api as KtorfitChatApi
                val request = IntRequest(api, val2, 1)
                val type: KType? = try {
                    typeOf<Flow<ApiResult<MutableList<SocialItem>>>>()
                } catch (e: Throwable) {
                    null
                }
                val data = TypeData.createTypeData(typeInfo = TypeInfo(Flow::class, type))
                val flow: Flow<ApiResult<MutableList<SocialItem>>> = api.helper.request(data, request)!!
                flow.onEach(SocialResultLambda(viewModel, val1, null))
                    .catch(SocialErrorLambda(viewModel, null, 0))
                    .launchIn(viewModel.viewModelScope)
                Unit
            }

            9 -> {
                val state1 = first as TypeEntry
                val state2 = second as TypeEntry
                // The cast only checks the receiver's type. The comparison itself uses the shared
                // TypeCheckers instance, not the receiver.
                this.receiver as TypeResolver
                val checker: TypeChecker = TypeCheckers.instance
                // Strict ordering: first is a subtype of second but not the other way round
                checker.isSubtype(state1, state2) && !checker.isSubtype(state2, state1)
            }

            10 -> {
                val state1 = first as TypeEntry
                val state2 = second as TypeEntry
                val checker = this.receiver as TypeChecker
                // Unlike branch 9, the receiver itself is the checker, and the Boolean from
                // matches is returned unchanged.
                checker.matches(state1, state2)
            }

            11 -> {
                val descriptor = first as ElementDescriptor
                val index = (second as Number).toInt()
                val marker = this.receiver as ElementMarker
                // An element counts as null-when-absent only if it is required and its type is
                // nullable. A required nullable element gives true, while an optional element
                // gives false whatever its nullability.
                val isNullWhenAbsent =
                    !descriptor.isOptional(index) && descriptor.elementAt(index).isNullable()
                // The flag is stored on the marker as well as returned, so each call overwrites
                // pendingNull with the result for the latest index.
                marker.pendingNull = isNullWhenAbsent
                isNullWhenAbsent
            }

            // Both selectors share one path. The block and continuation go to runSuspending, and
            // its return value is passed back to the caller unchanged.
            12, 13 -> {
                @Suppress("UNCHECKED_CAST")
                val block = first as Function1<Any?, Any?>
                @Suppress("UNCHECKED_CAST")
                val continuation = second as Continuation<Any?>
                TaskRunners.runSuspending(this.receiver as CoroutineTask, block, continuation)
            }

            14 -> {
                val id = first as String
                // The delay arrives as a Number and is converted with toLong, then captured
                // together with the view model and id in the launched block.
                val delay = (second as Number).toLong()
                val viewModel = this.receiver as HomeViewModel
                viewModel.viewModelScope.launch(
                    block = io.ktor.client.engine.cio.j_2(2, delay, viewModel, id, null)
                )
                Unit
            }

            15 -> {
                val message = first as MessageEntity
                @Suppress("UNCHECKED_CAST")
                val continuation = second as Continuation<Any?>
                // The message's session, kind, target and id become a MessageQuery, which
                // DatabaseRunner runs against the DAO's database.
                val dao = (this.receiver as ChatViewModel).repository.messageDao
                val sessionId = message.sessionId
                val chatKind = message.chatKind
                val targetId = message.targetId
                // A message with a null id throws here, before any database work starts.
                val id: Int = message.id!!
                // Whatever performSuspending returns is returned directly, with the caller's
                // continuation passed through. The two booleans are handed on without being
                // interpreted here.
                DatabaseRunner.performSuspending(
                    continuation,
                    dao.database,
                    MessageQuery(sessionId, dao, chatKind, targetId, id),
                    true,
                    false
                )
            }

            16 -> {
                val messages = first as List<*>
                val text = second as String
                val viewModel = this.receiver as ChatEventViewModel
                // The launch happens only when both session and target are set. Otherwise the
                // messages and text are dropped and Unit is returned.
                if (viewModel.chatSession != null && viewModel.chatTarget != null) {
                    viewModel.viewModelScope.launch(
                        block = CoroutineLauncher(viewModel, messages, text, null, 14)
                    )
                }
                Unit
            }

            // Branch 19 launches the same block with the same arguments and tag.
            17 -> {
                val id = first as String
                val messageType = second as MessageType
                val viewModel = this.receiver as LoginViewModel
                viewModel.viewModelScope.launch(
                    block = CoroutineLauncher(viewModel, id, messageType, null, 15)
                )
                Unit
            }

            18 -> {
                // Same launch pattern as branch 17, but the second argument is a plain string and
                // the launcher gets a different tag.
                val id = first as String
                val value = second as String
                val viewModel = this.receiver as LoginViewModel
                viewModel.viewModelScope.launch(
                    block = CoroutineLauncher(viewModel, id, value, null, 16)
                )
                Unit
            }

            19 -> {
                val id = first as String
                val messageType = second as MessageType
                val viewModel = this.receiver as LoginViewModel
                viewModel.viewModelScope.launch(
                    block = CoroutineLauncher(viewModel, id, messageType, null, 15)
                )
                Unit
            }

            else -> {
                // Handles a focus change on a node. Nothing happens unless the node is active and
                // the focused flag differs between the previous and current states.
                val previous = first as FocusState
                val current = second as FocusState
                val node = this.receiver as FocusNode
                if (node.isActive) {
                    val isFocused = (current as FocusStateImpl).isFocused()
                    if (isFocused != (previous as FocusStateImpl).isFocused()) {
                        // The listener is notified first, before pinning, bounds reporting,
                        // invalidation and interaction events.
                        node.onFocusChange?.invoke(isFocused)
                        if (isFocused) {
                            node.scope().launch(block = FocusLaunchLambda(node, null, 20))
                            // The pin lookup writes into this holder while reads are observed, so
                            // the handle ends up as whatever the lambda found, or null.
                            val pinRef = Ref.ObjectRef<PinHandle?>()
                            NodeUtils.observeReads(node, PinLookupLambda(4, pinRef, node))
                            val handle = pinRef.element
                            // The handle is pinned before it is stored, so a focused node keeps a
                            // pinned handle that the losing-focus path later releases and clears.
                            handle?.pin()
                            node.pinHandle = handle
                            val coordinates = node.coordinates
                            // Bounds are reported only when coordinates exist and their tail node
                            // is attached. Losing focus always reports null bounds instead.
                            if (coordinates != null && coordinates.tailNode().isAttached) {
                                val observer: FocusBoundsObserver? = node.boundsObserver()
                                observer?.onBoundsChanged(node.coordinates)
                            }
                        } else {
                            node.pinHandle?.release()
                            node.pinHandle = null
                            val observer: FocusBoundsObserver? = node.boundsObserver()
                            observer?.onBoundsChanged(null)
                        }
                        // Invalidation runs on both gaining and losing focus, and only after the
                        // pin and bounds updates above.
                        NodeUtils.invalidate(node)
                        val source = node.interactionSource
                        if (source != null) {
                            if (isFocused) {
                                // Any leftover focus interaction is closed with an
                                // UnfocusInteraction before the new one is emitted, so the source
                                // never sees two open focus interactions from this node.
                                val focus = node.focusInteraction
                                if (focus != null) {
                                    node.emit(source, UnfocusInteraction(focus))
                                    node.focusInteraction = null
                                }
                                val newFocus = FocusInteraction()
                                node.emit(source, newFocus)
                                node.focusInteraction = newFocus
                            } else {
                                // On losing focus only the open interaction is closed, and if none
                                // is stored nothing is emitted.
                                val focus = node.focusInteraction
                                if (focus != null) {
                                    node.emit(source, UnfocusInteraction(focus))
                                    node.focusInteraction = null
                                }
                            }
                        }
                    }
                }
                Unit
            }
        }
    }
}
