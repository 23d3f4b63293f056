package app.route2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Source form of SearchRouter.java (its compiled copy).
 */
@Serializable
@SerialName("SearchRouter")
data class SearchRouter(val isSearchUser: Boolean = false) : Router()
