package app.route2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Source form of BindEmailRouter.java (its compiled copy); stateless route.
 */
@Serializable
@SerialName("BindEmailRouter")
data object BindEmailRouter : Router()
