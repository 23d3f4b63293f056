/*
 * Pairs a partner user with an integer message count.
 */
package app.chat.model2

import app.chat.model.UserEntity

data class ChatGroupCount(
    val msgCount: Int,
    val partner: UserEntity,
)
