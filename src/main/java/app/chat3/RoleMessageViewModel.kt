/*
 * Nothing loads until roleMessageKey is set. After that, a Pager over MessagePagingSource reads
 * that chat, and each row is turned into its ChatMessage and paired with what MsgTypeParser makes
 * of its content. flatMapLatest drops the old pager whenever the key changes, and cachedIn keeps
 * the loaded pages in viewModelScope, so a collector that comes back does not reload them.
 */
package app.chat3

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import androidx.paging.map
import app.announcement.flow.ItemListSource
import app.announcement.flow.MessagePagingSource
import app.announcement.flow.MessageRepository
import app.model.data.ChatMessage
import event.ApiEventSource
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import network.model.MsgTypeParser

/**
 * The system chat [roleMessageKey] (the chat key of the system user and this user): its messages,
 * newest first, each with the report result it carries (or null).
 */
@OptIn(ExperimentalCoroutinesApi::class)
class RoleMessageViewModel(
    val groupRepository: ItemListSource,
    private val messageRepository: MessageRepository,
    val apiEvent: ApiEventSource,
) : ViewModel() {

    /**
     * While this is null, filterNotNull keeps sysMsg from building a pager at all.
     */
    val roleMessageKey = MutableStateFlow<String?>(null)

    val sysMsg = roleMessageKey.filterNotNull()
        .flatMapLatest { group ->
            Pager(PagingConfig(pageSize = 20, enablePlaceholders = false)) {
                // The factory makes a new source each time paging invalidates. The 20 passed to
                // the source matches the pageSize above.
                MessagePagingSource(messageRepository, 20, null, group, 0)
            }.flow
        }
        .map { page -> page.map { Pair<ChatMessage, Any?>(it.toDto(), MsgTypeParser.parseMsgType(it.content)) } }
        .cachedIn(viewModelScope)
}
