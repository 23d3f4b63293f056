package app.account

/**
 * Whether a user is logged in; the repositories write it and the session reacts to LOGIN (socket,
 * push) and LOGOUT.
 */
enum class LoginState {
    LOGIN,
    LOGOUT,
}
