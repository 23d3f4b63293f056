package app.route2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Source form of CancelAccountRouter.java (its compiled copy); stateless route.
 */
@Serializable
@SerialName("CancelAccountRouter")
data object CancelAccountRouter : Router()
