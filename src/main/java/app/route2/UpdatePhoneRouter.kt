package app.route2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Source form of UpdatePhoneRouter.java (its compiled copy); stateless route.
 */
@Serializable
@SerialName("UpdatePhoneRouter")
data object UpdatePhoneRouter : Router()
