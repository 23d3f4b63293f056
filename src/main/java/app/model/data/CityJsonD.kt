/*
 * Serializable record of an integer id and a name, neither with a default.
 */
package app.model.data

import kotlinx.serialization.Serializable

@Serializable
data class CityJsonD(
    val id: Int,
    val name: String
)
