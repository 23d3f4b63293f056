package app.route2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Source form of UpdatePasswordRouter.java (its compiled copy); stateless route.
 */
@Serializable
@SerialName("UpdatePasswordRouter")
data object UpdatePasswordRouter : Router()
