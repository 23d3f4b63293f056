package app.model.data

import kotlinx.serialization.Serializable

/**
 * 最新公告
 */
@Serializable(with = LatestAnnouncementSerializer::class)
data class LatestAnnouncement(
    val id: Int,                // 公告ID
    val title: String,          // 标题
    val time: Long,             // 发布时间
) {
    /**
     * Empty companion. The annotation above routes id, title and time through
     * LatestAnnouncementSerializer.
     */
    companion object Companion
}
