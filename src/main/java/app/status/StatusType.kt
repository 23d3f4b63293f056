package app.status

/**
 * Where the status screen sends the user: each name is the route (serial name) of a destination.
 */
enum class StatusType {
    LoginRouter,
    HomeRouter,
}
