package app.route2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Source form of LoginRouter.java (its compiled copy); stateless route.
 */
@Serializable
@SerialName("LoginRouter")
data object LoginRouter : Router()
