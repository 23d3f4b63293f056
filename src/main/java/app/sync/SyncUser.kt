package app.sync

/**
 * User-sync request: the ids whose profiles must be held locally.
 */
data class SyncUser(val userIds: List<Int>)
