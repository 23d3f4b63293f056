/*
 * Emits the channel to the given block: mode 0 wraps it as a read action, mode 1 as a write
 * action, and any other mode sends it bare.
 */
package app.channel

import app.channel.io.ChannelRef
import app.channel.io.ReadAction
import app.channel.io.SuspendBlock
import app.channel.io.WriteAction

private suspend fun runTask(mode: Int, channel: ChannelRef, block: SuspendBlock) {
    when (mode) {
        0 -> block.emit(ReadAction(channel))
        1 -> block.emit(WriteAction(channel))
        else -> block.emit(channel)
    }
}
