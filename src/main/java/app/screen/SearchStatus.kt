package app.screen

/**
 * The tabs of the search page: everything, contacts, chat records, the server's users.
 */
enum class SearchStatus {
    DEFAULT,
    CONTACT,
    MSG,
    USER,
}
