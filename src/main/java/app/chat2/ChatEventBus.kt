package app.chat2

import app.announcement.flow.ApiHolder
import app.announcement.flow.MessageRepository

/**
 * The chat's message use cases (mark read, send-status update) over the API and the local
 * messages.
 */
class ChatEventBus(
    val remoteSource: ApiHolder,
    val messageRepository: MessageRepository,
)
