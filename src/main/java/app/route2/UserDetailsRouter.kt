/*
 * Serializable route value whose only field, userId, may be omitted and then defaults to null.
 */
package app.route2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("UserDetailsRouter")
data class UserDetailsRouter(
    val userId: Int? = null
) : Router() {
    companion object
}
