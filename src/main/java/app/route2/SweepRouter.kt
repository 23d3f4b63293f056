package app.route2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Source form of SweepRouter.java (its compiled copy); stateless route.
 */
@Serializable
@SerialName("SweepRouter")
data object SweepRouter : Router()
