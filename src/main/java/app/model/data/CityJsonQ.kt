package app.model.data

import kotlinx.serialization.Serializable

/**
 * Bound to the hand-written CityJsonQSerializer, so both id and name are required on input.
 */
@Serializable(with = CityJsonQSerializer::class)
data class CityJsonQ(val id: Int, val name: String) {
    companion object Companion
}
