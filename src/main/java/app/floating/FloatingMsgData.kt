/*
 * Carries one floating message: nullable title and content, avatar, otherId and a grouped key.
 */
package app.floating

data class FloatingMsgData(
    val title: String?, val content: String?, val avatar: String, val otherId: Int, val grouped: String
)
