package app.route2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Source form of MyQrRouter.java (its compiled copy); stateless route.
 */
@Serializable
@SerialName("MyQrRouter")
data object MyQrRouter : Router()
