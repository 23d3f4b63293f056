package app.announcement.flow

import app.api.ChatApi

/**
 * Account calls (login, register, code, bind, cancel) over the API.
 */
class AccountFlowRepository(val api: ChatApi)
