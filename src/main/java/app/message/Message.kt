package app.message

/**
 * A result the screens show: a success or failure text, or the end of an action.
 */
sealed class Message {
    data class Success(val message: String) : Message()

    data class Failure(val message: String) : Message()

    data object Done : Message()
}
