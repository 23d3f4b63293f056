/*
 * Runs one of six suspend bodies, chosen by an integer kind fixed at construction. Each
 * constructor fills a Long duration and two untyped slots, and the matching branch casts them
 * back. Kind 0 loads content for a TileLayer, then either logs a failure or stores the result and
 * refreshes. Kinds 1 and 2 emit ChannelRef events to a sink, kind 3 classifies text, kind 4 runs a
 * fling, and any other kind starts a decay animation. Kind 4 returns a Boolean; every other kind
 * returns Unit.
 */
package app.job

import android.view.textclassifier.TextClassifier
import app.account.SettingsLambda
import app.animation.animate
import app.announcement.flow.ResultTask
import app.channel.ChannelRef
import app.channel.EventSink
import app.channel.WriteAction
import app.events.FlingEnded
import app.geometry.isValid
import app.input.Channel
import app.input.Stream
import app.input.pressDelayMillis
import app.loading.load
import app.logging2.LogLevel
import app.pipeline.AnimationScope
import app.pipeline.DecayAnimation
import app.session.Session
import app.text.Transcriber
import app.zoom.ZoomCallback
import app.zoom.ZoomTask
import app.zoom.ZoomableHolder
import java.util.concurrent.CancellationException
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay

/**
 * Suspend block shared by several call sites; [kind] selects which body runs.
 * The invocation argument is only used by kind 3 (a [TextClassifier]) and by the
 * default kind (an [AnimationScope]).
 */
class SuspendBlock : suspend (Any?) -> Any? {
  private val kind: Int
  private val duration: Long
  private var state: TileLayer? = null
  private val first: Any?
  private val extra: Any?

  constructor(state: TileLayer, first: Session, duration: Long, extra: String) : this(0, duration, first, extra) {
    this.state = state
  }

  constructor(duration: Long, extra: CharSequence, first: Transcriber) {
    this.kind = 3
    this.first = first
    this.duration = duration
    this.extra = extra
  }
  
  constructor(kind: Int, duration: Long, first: Any?, extra: Any?) {
    this.kind = kind
    this.first = first
    this.duration = duration
    this.extra = extra
  }

  override suspend fun invoke(value: Any?): Any? {
    when (kind) {
      0 -> {
        val session = first as Session
        val userId = extra as String
        val layer = state as TileLayer
        val result = load(layer.logger, session, duration, layer.options)
        val failure = result.exceptionOrNull()

        // A CancellationException is not logged as a failure; it falls to getOrThrow, which
        // rethrows it, so cancellation still propagates.
        if (failure != null && failure !is CancellationException) {
          layer.logger.log(LogLevel.Debug, ResultTask(layer, userId, result, session))
        } else {
          val loaded = result.getOrThrow()
          val metadata = loaded.metadata

          // The metadata and load result are stored on the layer before the viewport, prepare and
          // refresh calls run.
          layer.metadata = metadata

          layer.loadResult = loaded

          layer.viewport.update(metadata.size)

          layer.logger.log(LogLevel.Debug, UserSyncRequest(layer, userId, duration, metadata, session))

          layer.prepare(userId)

          layer.refresh(userId)
        }
      }
      1 -> {
        val scope = first as Channel
        val sink = extra as EventSink

        // The optional press delay comes before the emit, and the ref becomes the active one only
        // after emit returns.
        if (scope.shouldDelay()) {
          delay(pressDelayMillis)
        }

        val channelRef = ChannelRef(duration)

        sink.emit(channelRef)

        scope.activeRef = channelRef
      }
      2 -> {
        val sink = extra as EventSink

        // Wait for the previous job to be cancelled before emitting
        (first as Stream).job?.cancelAndJoin()

        val channelRef = ChannelRef(duration)

        val writeAction = WriteAction(channelRef)

        // The ChannelRef is emitted before the WriteAction that wraps it.
        sink.emit(channelRef)

        sink.emit(writeAction)
      }
      3 -> {
        (value as TextClassifier).also { category ->

          val scope = first as Transcriber

          scope.classify(extra as CharSequence, duration, category)
        }
      }
      4 -> {
        val scope = first as ZoomableHolder

        // Either invalid position returns false before any gesture starts or state changes.
        if (!isValid(scope.startPosition)) return false
        if (!isValid(scope.endPosition)) return false

        scope.beginGesture("fling")

        // 1 shl 4 gives 16, which stays set for the duration of the fling.
        scope.setState(1.shl(4))
        
        try {
          val zoomable = scope.transformation.offset
          val targetZoom = scope.zoom
          val logger = scope.logger

          logger.log(LogLevel.Debug, ZoomTask(scope, zoomable, targetZoom, duration))

          val zoomUpdates = scope.animator
          val callback = extra as Map<*, *>
          val listener = ZoomCallback(scope, duration, zoomable)

          zoomUpdates.fling(zoomable, duration, callback, listener)

          logger.log(LogLevel.Debug, FlingEnded(scope, targetZoom, duration))
        }
        finally {
          // Because this runs in finally, state goes back to 0 even when the fling throws or is
          // cancelled.
          scope.setState(0)
        }

        return true
      }
      else -> {
        val layer = value as AnimationScope
        val animation: DecayAnimation = first as DecayAnimation

        // The animation's target distance comes from the duration field passed at construction.
        val target: Float = animation.distanceOf(this.duration)

        val consumed = extra as kotlin.jvm.internal.u_2
        animate(0f, target, block = SettingsLambda(consumed, animation, layer, 13))
      }
    }
    
    // Every kind except 4 reaches this return.
    return Unit
  }
}
