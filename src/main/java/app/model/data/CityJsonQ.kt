package app.model.data

import kotlinx.serialization.Serializable

/**
 * Both id and name are required on input.
 */
@Serializable
data class CityJsonQ(val id: Int, val name: String) {
    companion object Companion
}
