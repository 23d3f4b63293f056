/*
 * Serializable sync record in which only loginId has no default value.
 */
package app.datastore2

import kotlinx.serialization.Serializable

@Serializable
data class SyncState(
    val loginId: Int,

    val friendTime: Long = 0L,
    val setMsgSuccessEndId: Int? = null
)
