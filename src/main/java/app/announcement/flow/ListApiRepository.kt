package app.announcement.flow

import app.api.ChatApi

/**
 * User settings sent to the server (notification switches, stranger limits), over the API.
 */
class ListApiRepository(val api: ChatApi)
