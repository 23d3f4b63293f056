package app.announcement.flow

import app.api.ChatApi

/**
 * Friend calls (notify, top, stranger, remark) over the API.
 */
class RecordSource(val api: ChatApi)
