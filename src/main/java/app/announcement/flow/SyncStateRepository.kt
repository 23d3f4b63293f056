package app.announcement.flow

import app.api.ChatApi

/**
 * Sync progress of friends, users and messages per login, and the API the sync calls.
 */
class SyncStateRepository(val api: ChatApi)
