/*
 * Serializable route value that holds userId and report; its fixed serial name keeps the encoding
 * independent of class renames.
 */
package app.route2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ReportDetailsRouter")
data class ReportDetailsRouter(
    val userId: Int,
    val report: String
) : Router() {
    companion object
}
