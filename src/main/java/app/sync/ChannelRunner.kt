package app.sync

/**
 * State of one sync part (friends, users or messages).
 */
enum class ChannelRunner {
    Idle,
    Loading,
    Success,
    Error,
}
