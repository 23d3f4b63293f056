package app.chat3

import app.chat.model.MessageEntity

/**
 * One row of the chat list: a message, or the day divider that paging inserts between two
 * messages of different days.
 */
sealed class ChatListItem

data class MsgItem(val message: MessageEntity) : ChatListItem()

/** time is the contentTime (epoch seconds as text) of the message below the divider. */
data class TimeDividerItem(val time: String) : ChatListItem()
