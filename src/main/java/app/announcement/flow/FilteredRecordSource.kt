package app.announcement.flow

import app.api.ChatApi

/**
 * Message sending and image-upload calls over the API.
 */
class FilteredRecordSource(val api: ChatApi)
