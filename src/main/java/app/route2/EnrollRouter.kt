package app.route2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Source form of EnrollRouter.java (its compiled copy); stateless route.
 */
@Serializable
@SerialName("EnrollRouter")
data object EnrollRouter : Router()
