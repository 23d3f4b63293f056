package app.route2

import kotlinx.serialization.Serializable

/**
 * Source form of Router.java (its compiled copy): the base of every route of the app's typed
 * navigation graph. The serialization plugin builds its sealed-class serializer.
 */
@Serializable
sealed class Router
