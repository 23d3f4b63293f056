package app.announcement.flow

import auth.AuthorizationProvider

/**
 * Login state and the logged-in user's info, over the token holder the API client reads.
 */
class AuthRepository(val authorizationProvider: AuthorizationProvider)
