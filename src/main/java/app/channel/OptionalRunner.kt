/*
 * Sends the channel to the runner's optional block: mode 0 wraps it as a read action, mode 1 sends
 * it bare, and any other mode wraps it as a write action.
 */
package app.channel

import app.channel.io.ChannelRef
import app.channel.io.ReadAction
import app.channel.io.WriteAction

private suspend fun runOptional(
    mode: Int,
    runner: ChannelRunner,
    channel: ChannelRef,
) {
    // Without an optional block nothing is emitted.
    val block = runner.optionalBlock ?: return
    when (mode) {
        0 -> block.emit(ReadAction(channel))
        1 -> block.emit(channel)
        else -> block.emit(WriteAction(channel))
    }
}
