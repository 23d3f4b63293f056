/*
 * Report result record with content read from key cont; the no-argument constructor fills every
 * field with fixed values, id 1.
 */
package network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ReportMsg(
    val id: Int,
    val nickname: String,
    val status: String,
    @SerialName("cont") val content: String
) {

    constructor() : this(1, "用户昵称", "举报成功", "用户昵称已被举报xxxx")

    override fun toString(): String {
        return "ReportMsg(id=$id, nickname=$nickname, status=$status, cont=$content)"
    }
}
