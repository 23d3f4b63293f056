/*
 * Holds a user's full details, including photos, cities, limits and notification settings, and
 * converts them into the smaller User model.
 */
package app.user

import app.model.data.User

data class UserInfoDetails(
    val userId:Int,
    val showId: String,
    val account:String,
    val name:String,
    val avatar:String,
    val email: String?,
    val gender: Int?,
    val certification: Int?,
    val motto: String?,
    val photo:List<String>,
    val city:List<String>,
    val role:String,
    val maxDay:Int,
    val maxNum:Int,
    val sound:String,
    val msgPre:String,
    val vibrate:String,
    val sysNotice:String,

) {
    /**
     * showId.toInt() throws NumberFormatException for a non-numeric string such as "A12". A null
     * certification becomes 1, and a null motto becomes the same default text that SearchListUser
     * uses.
     */
    fun toUserModel(): User {
        return User(
            userId = this.userId,
            showId = this.showId.toInt(),
            certification = this.certification ?: 1,
            name = this.name,
            avatar = this.avatar,
            motto = this.motto ?: "该用户暂无留言",
            role = this.role
        )
    }

}
