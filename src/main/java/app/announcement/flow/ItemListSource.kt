package app.announcement.flow

import app.api.ChatApi

/**
 * Conversation and user lookups (search, user info) over the API.
 */
class ItemListSource(val api: ChatApi)
