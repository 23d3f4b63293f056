package app.route2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Source form of BindPhoneRouter.java (its compiled copy); stateless route.
 */
@Serializable
@SerialName("BindPhoneRouter")
data object BindPhoneRouter : Router()
