package app.route2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Source form of ResetRouter.java (its compiled copy); stateless route.
 */
@Serializable
@SerialName("ResetRouter")
data object ResetRouter : Router()
