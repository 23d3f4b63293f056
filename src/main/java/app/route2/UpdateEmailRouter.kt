package app.route2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Source form of UpdateEmailRouter.java (its compiled copy); stateless route.
 */
@Serializable
@SerialName("UpdateEmailRouter")
data object UpdateEmailRouter : Router()
