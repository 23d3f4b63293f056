/*
 * Serializable route value that carries youUserid, myUserid and searchText, all required, so
 * decoding fails if any field is missing.
 */
package app.route2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("SearchTextMessageRouter")
data class SearchTextMessageRouter(
    val youUserid: Int,
    val myUserid: Int,
    val searchText: String
    ) : Router() {
    companion object
}
