/*
 * Route carrying a required url and title, serialized through AgreementRouterSerializer.
 */
package app.route2

import kotlinx.serialization.Serializable

@Serializable(with = AgreementRouterSerializer::class)
data class AgreementRouter(
    val url: String,
    val title: String,
) : Router()
