/*
 * Holds three nested parts, each required, that are read from the single-letter keys s, d and q.
 */
package app.model.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class CityJson(
    @SerialName("s") val cityJsonS: CityJsonS,
    @SerialName("d") val cityJsonD: CityJsonD,
    @SerialName("q") val cityJsonQ: CityJsonQ
)
