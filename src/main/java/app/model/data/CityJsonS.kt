package app.model.data

import kotlinx.serialization.Serializable

/**
 * Same fields and rules as CityJsonQ.
 */
@Serializable
data class CityJsonS(val id: Int, val name: String) {
    companion object Companion
}
