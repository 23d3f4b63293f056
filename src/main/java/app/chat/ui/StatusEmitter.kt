/*
 * Suspends while action turns a message into a group id. It then adds a GroupedRoute for the
 * message's userId and that id. If action throws, no route is added.
 */
package app.chat.ui

import app.chat.model.MessageEntity
import app.navigation.Owner
import app.route.NavGraphHelper
import app.route2.GroupedRoute

class StatusEmitter(
    private val sink: Owner,
    private val status: MessageEntity,
    private val action: suspend (MessageEntity) -> Int,
) {
    suspend operator fun invoke() {
        val userId = status.userId
        val groupId = action(status)
        NavGraphHelper.addComposable(sink, GroupedRoute(userId, groupId))
    }
}
