package push

/**
 * Whether the push long connection is up, and the command it last carried; PushManager clears both
 * when the user logs out.
 */
object PushState {
    @Volatile
    var isPushConnect: Boolean = false

    @Volatile
    var command: String? = null
}
