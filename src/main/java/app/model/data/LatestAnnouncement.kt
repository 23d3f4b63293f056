package app.model.data

import kotlinx.serialization.Serializable

/**
 * 最新公告
 */
@Serializable
data class LatestAnnouncement(
    val id: Int,                // 公告ID
    val title: String,          // 标题
    val time: Long,             // 发布时间
) {
    /**
     * Empty companion; the serialization plugin adds serializer() to it.
     */
    companion object Companion
}
