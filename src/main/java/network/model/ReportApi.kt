package network.model

import kotlinx.serialization.Serializable

@Serializable
data class ReportApi(val id: Int, val text: String, val order: Int) {
    /**
     * The plugin adds serializer() to this companion, giving ReportApi.serializer().
     */
    companion object
}
