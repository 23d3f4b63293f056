package app.event

import app.floating.FloatingMsgData
import app.floating.TimerCollector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.stateIn
import network.model.SocketMessage

/**
 * The app-wide event bus: chat events for whoever listens, and the floating message banner.
 */
@OptIn(ExperimentalCoroutinesApi::class)
object EventBus {
    val events = MutableSharedFlow<Any>(extraBufferCapacity = 64)

    /** A message that arrived for a chat other than the open one. */
    val floating = MutableSharedFlow<FloatingMsgData?>(extraBufferCapacity = 16)

    /** The banner on screen: each new message for 3 s (TimerCollector), then null. */
    val messages: StateFlow<FloatingMsgData?> = floating
        .flatMapLatest { data -> if (data == null) flowOf(null) else flow(TimerCollector(data)) }
        .stateIn(CoroutineScope(SupervisorJob() + Dispatchers.Default), SharingStarted.Eagerly, null)
}

/** The chat between [myId] and [youId] was opened. */
data class ChatOpenEvent(val myId: Int, val youId: Int)

/** [peerId] has stranger verification on: [myId]'s messages wait for their answer. */
data class ChatStatusEvent(val myId: Int, val peerId: Int)

/** [myId] has read [friendUserId]'s messages up to the server id [lastMsgId]. */
data class UnreadCountChanged(val friendUserId: Int, val myId: Int, val lastMsgId: Int)

/** Messages from [friendUserId] to [myId] are still without a server id: sync them. */
data class MessageSyncRequest(val friendUserId: Int, val myId: Int)

/** The last message the chat socket received (runChatSocketTask waits for the next one). */
object ChatEvents {
    val channel = Channel<SocketMessage>(Channel.CONFLATED)
}
