package push

/**
 * Whether the push long connection is up, and the reconnect command posted when it last dropped;
 * PushManager clears both when the user logs out.
 */
object PushState {
    @Volatile
    var isPushConnect: Boolean = false

    @Volatile
    var command: Runnable? = null
}
