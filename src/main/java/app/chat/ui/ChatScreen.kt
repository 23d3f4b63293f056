/*
 * Draws a chat settings screen as a composable function object that takes scaffold padding. It
 * lays out a column of setting rows, an optional remove-user row and a bottom button. On top of
 * these it can show a bottom sheet of report options and a removal confirm dialog. The caller owns
 * the MutableState flags: isLoading shows or hides the sheet and showRemoveDialog shows or hides
 * the dialog, and this screen also writes to both. Row clicks reach navigation through
 * ChatEventAction.
 */
package app.chat.ui

import app.coroutine.n3_2
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.model.data.Friend
import app.model.data.User
import app.navigation.Owner
import app.route.AppColors
import app.ui2.ConfirmDialog
import com.dalnobex.ygl.R
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalMaterial3Api::class)
class ChatScreen(
    private val items: List<*>?,
    private val listState: SheetState,
    private val chatState: Friend?,
    private val onRemoveUser: (Friend?) -> Unit,
    private val user: User?,
    private val sink: Owner,
    private val selectedUserId: Int?,
    private val onSelect: (Boolean) -> Unit,
    private val canEdit: Boolean,
    private val hasMore: MutableState<Boolean>,
    private val showRemoveDialog: MutableState<Boolean>,
    private val onAction: () -> Unit,
    private val scope: CoroutineScope,
    private val isLoading: MutableState<Boolean>,
) : @Composable (PaddingValues) -> Unit {
    @Composable
    override fun invoke(paddingValues: PaddingValues) {
        Column(
            modifier = Modifier.padding(paddingValues)
        ) {
            Spacer(Modifier.height(12.dp))
            // The remember key on user and sink keeps one action object across recompositions
            // until either changes. Mode 3 navigates to the profile single-top and does nothing
            // for a null user.
            ChatSettingItem(onClick = remember(user, sink) { ChatEventAction(3, sink, user) }) {
                ChatMemberHeader(user, sink)
            }
            Spacer(Modifier.height(16.dp))
            // Mode 4 falls into ChatEventAction's else branch, which opens the remark screen for a
            // non-null user.
            ChatSettingItem(onClick = remember(user, sink) { ChatEventAction(4, sink, user) }) {
                ChatRemarkRow(chatState, selectedUserId)
            }
            Spacer(Modifier.height(16.dp))
            ChatSettingItem(content = infoItemContent)
            Spacer(Modifier.height(16.dp))
            ChatSettingItem {
                ChatMuteRow(chatState, onSelect, canEdit, hasMore)
            }
            Spacer(Modifier.height(16.dp))
            // remember with no keys keeps a single no-op lambda, so the row takes clicks but
            // nothing happens.
            ChatSettingItem(onClick = remember { {} }, content = settingActionContent)
            Spacer(Modifier.height(16.dp))
            // The remove row and its trailing 20dp spacer are drawn only while a user is selected.
            if (selectedUserId != null) {
                // A verifyUser of null or -1 hides the row, and 0 shows it for any selected user.
                // Any other value, such as 7, shows the row for selected id 9 but hides it for 7.
                val ownerId = chatState?.verifyUser
                // Removal is offered unless the selected user is the chat's owner
                if (ownerId != null && ownerId != -1 && (ownerId == 0 || ownerId != selectedUserId)) {
                    ChatSettingItem(
                        onClick = remember { { showRemoveDialog.value = true } },
                        content = removeUserItemContent
                    )
                }
                Spacer(Modifier.height(20.dp))
            }
            // The last click time survives recomposition and is handed to onBottomButtonClick
            // along with onAction, scope and isLoading.
            val lastClickTime = remember { mutableLongStateOf(0L) }
            n3_2.i(
                onClick = { onBottomButtonClick(lastClickTime, onAction, scope, isLoading) },
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(vertical = 12.dp),
                content = bottomButtonContent
            )
        }
        // isLoading doubles as the sheet's visibility flag, and dismissing the sheet sets it
        // false. A null or empty items list keeps the sheet hidden even while isLoading is true.
        if (isLoading.value && !items.isNullOrEmpty()) {
            ModalBottomSheet(
                onDismissRequest = remember { { isLoading.value = false } },
                sheetState = listState,
                shape = RoundedCornerShape(topStart = 12.dp, topEnd = 12.dp),
                containerColor = AppColors.sheetBackground,
                contentColor = AppColors.textPrimary,
            ) {
                LazyColumn {
                    // One LazyMemberItem instance draws every index, reading items by position,
                    // and it receives isLoading as its selected state.
                    items(
                        items.size,
                        itemContent = LazyMemberItem(items, user, scope, listState, sink, isLoading)
                    )
                }
            }
        }
        if (showRemoveDialog.value) {
            // onAction and onCancel both only close the dialog; only confirm removes the user.
            ConfirmDialog(
                onAction = remember { { showRemoveDialog.value = false } },
                title = R.string.feature_chat_remove_user_title,
                text = R.string.feature_chat_remove_user_content,
                onCancel = remember { { showRemoveDialog.value = false } },
                onConfirm = remember(chatState, onRemoveUser) {
                    {
                        // The removal runs before the flag clears. Keying remember on chatState
                        // and onRemoveUser stops this lambda from holding a stale friend.
                        onRemoveUser(chatState)
                        showRemoveDialog.value = false
                    }
                }
            )
        }
    }

}
