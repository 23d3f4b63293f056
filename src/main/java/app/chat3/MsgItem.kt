package app.chat3

import app.chat.model.MessageEntity

/**
 * Because the class is sealed, a when over MsgItem is exhaustive while Msg is the only subtype.
 */
sealed class MsgItem {

    data class Msg(val message: MessageEntity) : MsgItem()
}
