/*
 * Serves as a one-argument callback whose behaviour is chosen by mode. Modes 0 and 1 take a
 * NavHostController and open the update or bind screen for phone or email, depending on whether
 * the contact already has one. Any other mode maps a ChatListItem to the MsgItemType used to pick
 * how it is drawn, deciding the side by comparing the sender with the contact's userId.
 */
package app.account

import androidx.navigation.NavHostController
import app.chat.ui.MsgItemType
import app.chat3.ChatListItem
import app.chat3.MsgItem
import app.chat3.TimeDividerItem
import app.user.UserInfoDetails

class ContactMessageMapper(
    private val contact: UserInfoDetails?,
    private val mode: Int,
) : (Any?) -> Any? {
    override fun invoke(argument: Any?): Any? {
        when (mode) {
            0 -> {
                val navController = argument as NavHostController
                // A null contact or an empty account both lead to the bind screen.
                if (contact?.account != null && contact.account.length > 0) {
                    NavGraphHelper.addComposable(
                        navController,
                        UpdatePhoneRouter
                    )
                } else {
                    NavGraphHelper.addComposable(
                        navController,
                        BindPhoneRouter
                    )
                }
                return Unit
            }

            1 -> {
                val navController = argument as NavHostController
                if ((contact?.email?.length ?: 0) > 0) {
                    NavGraphHelper.addComposable(
                        navController,
                        UpdateEmailRouter
                    )
                } else {
                    NavGraphHelper.addComposable(
                        navController,
                        BindEmailRouter
                    )
                }
                return Unit
            }

            else -> {
                val item = argument as ChatListItem
                val userId: Int? = contact?.userId
                val itemType: MsgItemType
                if (item is MsgItem) {
                    val message = item.message
                    // With no userId, every message counts as coming from the other side.
                    val isMe = userId != null && message.senderId == userId
                    // The mapping is by ordinal, so reordering the message type enum changes the
                    // result. For example, ordinal 4 sent from the contact's own userId gives
                    // IMAGE_ME. Ordinals 1 and 7 ignore the sender.
                    itemType = when (message.type.ordinal) {
                        0 -> if (isMe) MsgItemType.TEXT_ME else MsgItemType.TEXT_OTHER
                        1 -> MsgItemType.SYSTEM
                        2 -> if (isMe) MsgItemType.JUBAO_ME else MsgItemType.JUBAO_OTHER
                        3 -> if (isMe) MsgItemType.FILE_ME else MsgItemType.FILE_OTHER
                        4 -> if (isMe) MsgItemType.IMAGE_ME else MsgItemType.IMAGE_OTHER
                        5 -> if (isMe) MsgItemType.VOICE_ME else MsgItemType.VOICE_OTHER
                        6 -> if (isMe) MsgItemType.WEBRTC_ME else MsgItemType.WEBRTC_OTHER
                        7 -> MsgItemType.UNKNOWN
                        else -> throw NoWhenBranchMatchedException()
                    }
                } else {
                    // Any list item that is neither a MsgItem nor a TimeDividerItem throws.
                    if (item !is TimeDividerItem) {
                        throw NoWhenBranchMatchedException()
                    }
                    itemType = MsgItemType.TimeDivider
                }
                return itemType
            }
        }
    }
}
