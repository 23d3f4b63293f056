package app.model.data

import kotlinx.serialization.Serializable

/**
 * Encoded under the short keys s, d and q, not these property names.
 */
@Serializable(with = CityJsonSerializer::class)
data class CityJson(
    val cityJsonS: CityJsonS,
    val cityJsonD: CityJsonD,
    val cityJsonQ: CityJsonQ
)
