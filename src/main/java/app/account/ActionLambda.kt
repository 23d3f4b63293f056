/*
 * Runs one of many unrelated actions, chosen by caseIndex, after casting receiver to the type that
 * case needs; any other receiver type fails with a ClassCastException. Several cases start work in
 * a view model's viewModelScope, either as a network flow built through the Ktorfit converter or
 * as a launched block. Others set dialog state, close a scope and its connection, set up content
 * capture or clear login errors. The last branch sets focus states: removed nodes on the root's
 * ancestor chain get a new state, and markAllInactive makes the rest inactive.
 */
package app.account

import android.os.Build
import android.view.View
import androidx.lifecycle.viewModelScope
import app.announcement.flow.SuspendTaskLambda
import app.api.ApiResult
import app.api.EndpointRequest
import app.api.FriendsRequest
import app.api.KtorfitChatApi
import app.capture.SessionShims
import app.channel.ChannelHolder
import app.chat.ChatRoom
import app.chat3.ChatDetailsViewModel
import app.chat3.ErrorCollector
import app.collection.NodeSet
import app.compat.ViewShims
import app.connection.ClientHolder
import app.dialog.DialogHost
import app.entity.ChatItem
import app.focus.FocusStateNode
import app.focus.FocusTarget
import app.focus.NodeState
import app.focus.SetHolder
import ui.home.HomeLaunchBlock
import ui.home.HomeViewModel
import app.layout.Parents
import app.list.ChatList
import app.login.LoginViewModel
import app.node.NodeLink
import app.scope.ScopeHolder
import app.session.ContentCaptureHolder
import app.util.Errors
import app.viewmodel.ErrorEventLambda
import app.viewmodel.PreferenceSyncLambda
import app.viewmodel.SocialViewModel
import de.jensklingenberg.ktorfit.converter.TypeData
import io.ktor.util.reflect.typeInfo
import java.io.Closeable
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * Bound callable that runs one of several receiver actions, selected by [caseIndex].
 */
class ActionLambda(
    val caseIndex: Int,
    val receiver: Any?
) : () -> Any? {

    // Walks the set's metadata groups and marks every stored node inactive.
    private fun NodeSet.markAllInactive() {
        val entries = elements
        val groups = metadata
        // Each Long in metadata packs eight one-byte slots. The last group scanned is at size - 2,
        // and nothing runs when metadata has fewer than two entries.
        val lastIndex = groups.size - 2
        if (lastIndex >= 0) {
            var i = 0
            while (true) {
                var slot = groups[i]
                // A group is skipped only when all eight bytes have the top bit set and the lowest
                // bit clear. Otherwise each of its slots is checked.
                if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                    // Gives 8 for every group before lastIndex. At lastIndex, (0).inv() is -1, and
                    // -1 ushr 31 is 1, so only 7 slots are scanned.
                    val count = 8 - ((i - lastIndex).inv() ushr 31)
                    for (j in 0 until count) {
                        // A byte under 128 marks a stored element at index i * 8 + j. For example,
                        // group 2, slot 3 maps to entry 19.
                        if ((slot and 0xffL) < 128L) {
                            (entries[(i shl 3) + j] as FocusStateNode).updateState(NodeState.Inactive)
                        }
                        // Shifts the next slot's byte into the low eight bits.
                        slot = slot shr 8
                    }
                    // Only the last group has a count other than 8, so scanning stops there.
                    if (count != 8) {
                        break
                    }
                }
                if (i == lastIndex) {
                    break
                }
                i++
            }
        }
    }

    override fun invoke(): Any? {
        return when (caseIndex) {
            0 -> {
                val socialViewModel = receiver as SocialViewModel
                val selected = socialViewModel.uiState.value.selectedItem
                // With no selected item, nothing is requested and the case still returns Unit.
                if (selected != null) {
                    val id = selected.id
                    val api = socialViewModel.repository.api as KtorfitChatApi
                    val request = FriendsRequest(api, id, 2)
                    val data = TypeData.createTypeData(typeInfo = typeInfo<Flow<ApiResult<Map<String, Int>?>>>())
                    // The !! throws if the converter returns null for this type.
                    val flow: Flow<ApiResult<Map<String, Int>?>> = api.converterHelper.request(data, request)!!
                    // launchIn collects in viewModelScope, so the request stops when that scope is
                    // cancelled. catch hands upstream errors to ErrorEventLambda.
                    flow.onEach(PreferenceSyncLambda(false, socialViewModel, null))
                        .catch(ErrorEventLambda(socialViewModel, null, 1))
                        .launchIn(socialViewModel.viewModelScope)
                }
                Unit
            }
            1 -> {
                val socialViewModel = receiver as SocialViewModel
                socialViewModel.viewModelScope.launch(block = AccountLaunchBlock(socialViewModel, null, 1))
                Unit
            }
            // Several case numbers share one action. The same holds for 5/6 and 14–16.
            2, 3 -> {
                (receiver as ChatRoom).sendTyping()
                Unit
            }
            4 -> {
                (receiver as DialogHost).shown.set(true)
                Unit
            }
            5, 6 -> {
                (receiver as DialogHost).shown.set(false)
                Unit
            }
            // Returns whatever read() returns, not Unit.
            7 -> (receiver as ChatList).read()
            8 -> {
                val scopeHolder = receiver as ScopeHolder
                // Cancels the scope's coroutines before the holder, client and handle are closed.
                scopeHolder.coroutineScope.cancel(null)
                scopeHolder.close()
                val manager = scopeHolder.connectionManager
                (manager.client as ClientHolder).close()
                (manager.handle as Closeable?)?.close()
                Unit
            }
            9 -> {
                val homeViewModel = receiver as HomeViewModel
                val block = HomeLaunchBlock(5, null, homeViewModel)
                // runBlocking blocks the calling thread until the block finishes. The sync manager
                // starts only when the block returns false, and a non-Boolean result fails the
                // cast.
                if (!(runBlocking(block = block) as Boolean)) {
                    homeViewModel.syncManager.start()
                }
                Unit
            }
            10 -> {
                val homeViewModel = receiver as HomeViewModel
                homeViewModel.viewModelScope.launch(block = HomeLaunchBlock(4, null, homeViewModel))
                Unit
            }
            11 -> {
                val homeViewModel = receiver as HomeViewModel
                val block = HomeLaunchBlock(3, null, homeViewModel)
                homeViewModel.viewModelScope.launch(block = block)
                Unit
            }
            12 -> {
                val view = receiver as View
                val sdk = Build.VERSION.SDK_INT
                // Content capture preparation needs API 30 or higher, and session lookup needs API
                // 29 or higher.
                if (sdk >= 30) {
                    ViewShims.prepareContentCapture(view)
                }
                var holder: ContentCaptureHolder? = null
                if (sdk >= 29) {
                    val session = SessionShims.sessionOf(view)
                    if (session != null) {
                        holder = ContentCaptureHolder(session, view)
                    }
                }
                // Null below API 29 or when the view has no session; otherwise a holder pairing
                // the session with the view.
                holder
            }
            13 -> {
                val vm = receiver as ChatDetailsViewModel
                val api = vm.reportRepository.api as KtorfitChatApi
                val request = EndpointRequest(api, 7)
                val data = TypeData.createTypeData(typeInfo = typeInfo<Flow<ApiResult<List<ChatItem?>>>>())
                val flow: Flow<ApiResult<List<ChatItem?>>> = api.converterHelper.request(data, request)!!
                // Errors from the report flow go to this collector, and each emitted result goes
                // to SuspendTaskLambda.
                val handler = ErrorCollector(1, null, vm)
                flow.onEach(SuspendTaskLambda(vm, null, 7))
                    .catch(handler)
                    .launchIn(vm.viewModelScope)
                Unit
            }
            14, 15, 16 -> {
                (receiver as LoginViewModel).clearErrorMessage()
                Unit
            }
            // Returns the resolved result directly.
            17 -> FocusTarget.resolve((receiver as ChannelHolder).items)
            else -> {
                val set = receiver as SetHolder
                val added = set.added
                val removed = set.removed
                val node = set.node
                val value = node.root
                // With no root, every node still in removed is marked inactive.
                if (value == null) {
                    removed.markAllInactive()
                } else if (value.attached) {
                    if (added.contains(value)) {
                        value.onDetach()
                    }
                    // Read once and applied below to nodes on the chain that have at most one
                    // counted node.
                    val state = value.state()
                    if (!value.node.attached) {
                        Errors.illegalState("visitAncestors called on an unattached node")
                    }
                    var next: NodeLink? = value.node
                    var parent = Parents.of(value)
                    var count = 0
                    // Climbs the parent chain. At each level the walk goes through the link chain
                    // from next, but only when the head's aggregate kinds share a bit with 5120.
                    while (parent != null) {
                        if ((parent.nodes.head.aggregateKindSet and 5120) != 0) {
                            while (next != null) {
                                val kinds = next.kindSet
                                if ((kinds and 5120) != 0) {
                                    // count keeps growing across levels, so it counts nodes with
                                    // bit 1024 between the root and the current node.
                                    if ((kinds and 1024) != 0) {
                                        count++
                                    }
                                    if (next is FocusStateNode && removed.contains(next)) {
                                        // With count 1 the node takes the root's state; with count
                                        // 2 or more it becomes ActiveParent.
                                        if (count <= 1) {
                                            next.updateState(state)
                                        } else {
                                            next.updateState(NodeState.ActiveParent)
                                        }
                                        // Taking the node out of removed stops the final
                                        // markAllInactive from overwriting the state just set.
                                        removed.remove(next)
                                    }
                                }
                                next = next.parent
                            }
                        }
                        // Cleared so that when the next parent has no nodes, that level is
                        // skipped.
                        next = null
                        val p = parent.parent()
                        parent = p
                        if (p != null) {
                            val pn = p.nodes
                            if (pn != null) {
                                next = pn.tail
                            }
                        }
                    }
                    // Nodes not found on the ancestor chain stay in removed and become inactive
                    // here.
                    removed.markAllInactive()
                }
                // Detaches when there is no root or the tracker ended up inactive.
                if (node.root == null || node.tracker.state() == NodeState.Inactive) {
                    node.detach()
                }
                // Both sets and the dirty flag are reset, so the next run starts from empty sets.
                added.clear()
                removed.clear()
                set.dirty = false
                Unit
            }
        }
    }
}
