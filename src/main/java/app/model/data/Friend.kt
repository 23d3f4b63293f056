/*
 * Holds one friendship between two users, with per-side flags and remarks. Its methods answer
 * questions from the point of view of a given user id.
 */
package app.model.data

data class Friend (
    val friendId: Int,
    val userA: Int,                 // 用户ID A
    val userB: Int,                 // 用户B ID
    val isTop: Int,                 // 是否置顶 1：A 2：B 3：AB
    val isNotice: Int,              // 是否提醒 1：A 2：B 3：AB
    val verifyUser: Int,            // 验证用户
    val remarkA: String?,           // 对用户 B 返回的备注
    val remarkB: String?,           // 对用户 A 返回的备注
    val sendTime: Long,             // 发送时间
    val updateTime: Long,           // 更新时间
    val chatGroup: String,          // 群分组信息
) {

    fun getRemark(integer: Int?): String? {
        if(integer == null) return null

        return when {
            // A viewer who is userA sees the remark stored in remarkB, and the reverse; an empty
            // remark is returned as null.
            integer == this.userA -> this.remarkB?.run { ifEmpty { null } }
            integer == this.userB -> this.remarkA?.run { ifEmpty { null } }
            else -> null
        }
    }

    fun isNoticeFor(integer: Int?): Boolean {
        val notice = this.isNotice
        // A value of 3 returns true before the id is checked, so it holds even for a null or
        // unknown id.
        if(notice == 3) return true
        if(integer == null) return false

        return when (integer) {
            this.userA -> notice == 1
            this.userB -> notice == 2
            else -> false
        }
    }

    fun isTopFor(integer: Int?): Boolean {
        val top = this.isTop
        return when(integer) {
            this.userA -> top == 1 || top == 3
            this.userB -> top == 2 || top == 3
            else -> false
        }
    }
}
