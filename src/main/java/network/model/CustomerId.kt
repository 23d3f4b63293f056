package network.model

import kotlinx.serialization.Serializable

/**
 * The customer-service user (getKefu).
 */
@Serializable
data class CustomerId(val id: Int)
