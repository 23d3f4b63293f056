package app.route2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Source form of SweepErrorRouter.java (its compiled copy); stateless route.
 */
@Serializable
@SerialName("SweepErrorRouter")
data object SweepErrorRouter : Router()
