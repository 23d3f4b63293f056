package app.chat.message

/** An image message was sent: [text] is its uploaded path. */
data class TextEvent(val text: String)
