package app.model.data

import kotlinx.serialization.Serializable

/**
 * Same fields and rules as CityJsonQ; only the serializer and serial name differ.
 */
@Serializable(with = CityJsonSSerializer::class)
data class CityJsonS(val id: Int, val name: String) {
    companion object Companion
}
