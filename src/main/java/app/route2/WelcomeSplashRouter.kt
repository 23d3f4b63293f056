package app.route2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Source form of WelcomeSplashRouter.java (its compiled copy); stateless route.
 */
@Serializable
@SerialName("WelcomeSplashRouter")
data object WelcomeSplashRouter : Router()
