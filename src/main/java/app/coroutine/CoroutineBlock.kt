/*
 * Runs one of many unrelated suspend tasks, chosen by an integer case number fixed at
 * construction, with up to three captured slots cast to whatever types that case reads. The tasks
 * cover animation, collecting flows into state holders, announcement version tracking, drag
 * callbacks, preference edits, queuing bring-into-view requests, image loading, websocket frame
 * loops, applying paging events to a presenter, and clipboard copy. The secondary constructors pin
 * the case number and place their arguments in the slots that case expects. The instance keeps
 * only immutable slots, so each call to invoke reads the same captured values. Each branch has its
 * own ordering rules, and branches share no mutable state.
 */
package app.coroutine

import android.content.ClipData
import android.util.Log
import animation.AnimatedFloat
import animation.AnimationSettings
import animation.TransitionSeeker
import announcement.AnnouncementRepository
import api.AnnouncementResponse
import bringintoview.TargetBounds
import bringintoview.ViewRequester
import common.Holder
import defaults.EncodingDefaults
import drag.DragAnchorSet
import drag.DragFinishedSignal
import drag.DragState
import drag.RestartCollector
import encoding.TextEncoding
import eventcollect.StatePairCollector
import events.EventContext
import events.EventHub
import events.EventReceiver
import foundation.ItemSource
import geometry.Bounds
import imageloader.ImageLoaderCore
import io.ktor.utils.io.ChannelCopier
import io.ktor.utils.io.ChannelWriterScope
import io.ktor.utils.io.InputSource
import io.ktor.websocket.FrameFailure
import io.ktor.websocket.PooledFrameLoop
import io.ktor.websocket.ProtocolFailure
import io.ktor.websocket.QueuedFrameLoop
import io.ktor.websocket.SocketSession
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.channels.ClosedChannelException
import java.util.concurrent.CancellationException
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.consumeAsFlow
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import layout.LayoutHandle
import loading.PendingLoad
import model.AnnouncementData
import navigation.AppNavigator
import navigation.NavEntry
import paging.ChannelScope
import paging.CombinedStates
import paging.DataPage
import paging.DropPages
import paging.FetchCollector
import paging.InsertPages
import paging.LoadKind
import paging.LockHolder
import paging.PageFetcher
import paging.PagedContent
import paging.PagingEvent
import paging.StaticPages
import paging.StatesUpdate
import pagingui.PagePresenter
import painter.AsyncPainter
import painter.ErrorState
import painter.PainterInput
import image.painter.PainterState
import painter.PainterUtils
import painter.SuccessState
import platform.AndroidClipboard
import platform.Clipboard
import pool.BufferPool
import preferences.MutablePrefs
import preferences.PrefKey
import prefs.ValueUpdater
import request.LoadError
import request.LoadResult
import request.LoadSuccess
import request.RequestSpec
import result.ResultSource
import scroll.RequestCancelHandler
import scroll.ScrollRequest
import state.ActionInput
import state.MutableFloatValue
import state.MutableValue
import state.ObservableValue
import state.ScopedAction
import state.StateObservers
import state.ValueScope
import statecollect.CollectInContext
import statecollect.ValueCollector
import storage.StoredAnnouncement
import util.Utils

/**
 * Suspend block whose work is chosen by [caseId]; [arg0], [arg1] and [arg2] hold the captured values.
 */
class CoroutineBlock(
    private val arg0: Any?,
    private val arg1: Any?,
    private val arg2: Any?,
    private val caseId: Int,
) : suspend (Any?) -> Any? {

    /**
     * Leaves arg0 null, so this constructor only suits cases that never read arg0; a case that
     * casts arg0 to a non-null type would fail.
     */
    constructor(arg1: Any?, arg2: Any?, caseId: Int) : this(null, arg1, arg2, caseId)

    constructor(arg2: Any?, caseId: Int) : this(null, null, arg2, caseId)

    /**
     * Selects case 20, which registers a completion callback on the job before running the block,
     * so the callback is attached before the block's work begins.
     */
    constructor(job: Job, block: suspend (Any?) -> Any?) : this(null, job, block, 20)

    /**
     * Selects case 24 (runBlock), which wraps the caller's scope and this channel into a
     * ChannelScope before running the block.
     */
    constructor(channel: Channel<Any?>, block: suspend (Any?) -> Any?) : this(null, channel, block, 24)

    /**
     * The argument order is swapped relative to the slots: inputs goes to arg2 and block to arg1,
     * which is the layout case 6 reads.
     */
    constructor(inputs: () -> Any?, block: suspend (Any?) -> Any?) : this(null, block, inputs, 6)

    /**
     * Selects case 21, which passes the stored EventContext as the first argument of the block and
     * the invoke input as the second.
     */
    constructor(block: suspend (Any?, Any?) -> Any?, context: EventContext) : this(null, block, context, 21)

    /**
     * Dispatches on caseId. Most branches fall through to the final return of Unit. Case 2 can
     * return Unit early, case 14 returns the awaited load result, and cases 24 to 27 return
     * whatever their helper returns. Any caseId not matched, including negative numbers, runs the
     * stream-copy branch.
     */
    override suspend fun invoke(input: Any?): Any? {
        when (caseId) {
            // The callback in arg2 runs only after animateTo returns. If the animation is
            // cancelled or throws, the callback is skipped.
            0 -> {
                (arg0 as AnimatedFloat).animateTo(1.0f, arg1 as AnimationSettings)
                (arg2 as () -> Any?).invoke()
            }
            // An empty context collects directly in the caller's coroutine. Any other context
            // switches with withContext and collects inside it, so emissions are delivered on that
            // context.
            1 -> {
                val state = arg2 as ValueScope
                val flow = arg1 as Flow<Any?>
                val context = arg0 as CoroutineContext
                if (context == EmptyCoroutineContext) {
                    flow.collect(ValueCollector(state, 0))
                } else {
                    withContext(context, CollectInContext(flow, state, null, 0))
                }
            }
            // Reconciles the server announcement in the response with the locally stored one,
            // which is read synchronously with runBlocking. Missing server data clears both flags
            // and the stored copy. A first-seen announcement is stored and flagged as new but not
            // shown.
            2 -> {
                val repository = arg2 as AnnouncementRepository
                val data = (input as AnnouncementResponse).data() as AnnouncementData?
                val stored = runBlocking(EmptyCoroutineContext, ScopedBlock(repository, null, 1)) as StoredAnnouncement?
                Log.e("AnnouncementRepository", "getNewAnnouncement: data=$data store=$stored")
                // With no server data, the stored copy is wiped, so a later non-null response goes
                // through the stored == null path and is treated as new.
                if (data == null) {
                    repository.updateHasNew(false)
                    repository.updateShown(false)
                    repository.saveStored(null)
                    return Unit
                }
                val time = data.time
                val content = data.content
                val version = data.version
                // Example: with nothing stored and server version 3, the code saves version 3 with
                // its content and time, sets hasNew to true and sets shown to false.
                if (stored == null) {
                    repository.saveStored(StoredAnnouncement(content, version, time.toLong()))
                    repository.updateHasNew(true)
                    repository.updateShown(false)
                    return Unit
                }
                val storedVersion = stored.version
                // Equal versions change nothing. A higher server version (for example 4 against
                // stored 3) sets hasNew and saves the new data but leaves the shown flag
                // untouched. A lower server version overwrites the stored copy without touching
                // either flag.
                if (version != storedVersion) {
                    if (version > storedVersion) {
                        repository.updateHasNew(true)
                        repository.saveStored(StoredAnnouncement(data.content, data.version, data.time.toLong()))
                        return Unit
                    }
                    repository.saveStored(StoredAnnouncement(content, version, time.toLong()))
                }
            }
            // Collects every event from the hub for as long as this coroutine runs; the collector
            // writes into both mutable values.
            3 -> (arg0 as EventHub).events.collect(StatePairCollector(arg1 as MutableValue, arg2 as MutableValue, 2))
            4 -> (arg0 as SharedFlow<Any?>).collect(EventCollector(3, arg1 as EventReceiver, arg2 as AppNavigator))
            // If the block in arg0 throws, the scope is not cancelled, because the cancel call
            // comes after it without a finally.
            5 -> {
                (arg0 as suspend (Any?) -> Any?).invoke(arg1)
                (arg2 as CoroutineScope).cancel(DragFinishedSignal())
            }
            // A fresh ObjectRef is created on each invocation, so the collector starts with an
            // empty previous value every time this case runs. The block is the one the
            // swapped-order constructor stored in arg1.
            6 -> {
                val scope = input as CoroutineScope
                val previous = Ref.ObjectRef<Any?>()
                val flow = StateObservers.flowOf(arg2 as () -> Any?)
                flow.collect(RestartCollector(previous, scope, arg1 as suspend (Any?) -> Any?, 0))
            }
            // Forwards the drag session taken from the DragState, together with the anchor set
            // passed as input, to the two-argument block.
            7 -> {
                (arg1 as suspend (Any?, Any?) -> Any?).invoke((arg2 as DragState).dragSession, input as DragAnchorSet)
            }
            // The input must be a Pair whose first element is the DragAnchorSet; its second
            // element is passed through unchanged as the block's third argument.
            8 -> {
                val pair = input as Pair<*, *>
                val anchors = pair.first as DragAnchorSet
                val value = pair.second
                (arg1 as suspend (Any?, Any?, Any?) -> Any?).invoke((arg2 as DragState).dragSession, anchors, value)
            }
            9 -> {
                (arg1 as ScopedAction).invoke(input as CoroutineScope, arg2 as ActionInput)
            }
            // Same flow-to-state collection as case 1, except the state comes from the invoke
            // input and the flow and context sit in arg2 and arg1.
            10 -> {
                val flow = arg2 as Flow<Any?>
                val context = arg1 as CoroutineContext
                val state = input as ValueScope
                if (context == EmptyCoroutineContext) {
                    flow.collect(ValueCollector(state, 2))
                } else {
                    withContext(context, CollectInContext(flow, state, null, 1))
                }
            }
            // Needs at least two back-stack entries. Example: for [A, B, C] the index is 3 - 2 =
            // 1, so the seeker moves to B at the current float progress. With one entry nothing
            // happens.
            11 -> {
                val backStack = arg1 as ObservableValue
                if ((backStack.value as List<*>).size > 1) {
                    // The entry below the top of the back stack.
                    val entry = (backStack.value as List<*>)[(backStack.value as List<*>).size - 2] as NavEntry
                    val seeker = arg0 as TransitionSeeker
                    val progress = (arg2 as MutableFloatValue).floatValue()
                    seeker.seekTo(progress, entry)
                }
            }
            // A key missing from the map falls back to holder.secondary before the updater runs. A
            // null result removes the key, and a non-null result is written through prefs.set.
            12 -> {
                val holder = arg2 as Holder
                val key = holder.primary as PrefKey
                val prefs = input as MutablePrefs
                val current = prefs.preferencesMap[key] ?: holder.secondary
                val newValue = (arg1 as ValueUpdater).invoke(current, prefs)
                if (newValue == null) {
                    // Removing directly from the map bypasses set, so the frozen flag is checked
                    // here; once the prefs are frozen, a removal throws instead of editing the
                    // map.
                    if (prefs.frozen.get()) {
                        throw IllegalStateException("Do mutate preferences once returned to DataStore.")
                    }
                    prefs.preferencesMap.remove(key)
                } else {
                    prefs.set(key, newValue)
                }
            }
            // Runs only when the target bounds exist and are not already visible in the viewport.
            // In that case it suspends until the queued scroll request is resumed or cancelled.
            13 -> {
                val requester = arg0 as ViewRequester
                val node = requester.scrollNode
                val targetBounds = TargetBounds(requester, arg1 as LayoutHandle, arg2 as BoundsProvider)
                val initialBounds = targetBounds.invoke() as Bounds?
                if (initialBounds != null && !node.isVisible(initialBounds, node.viewportSize)) {
                    suspendCancellableCoroutine<Unit> { continuation ->
                        val request = ScrollRequest(targetBounds, continuation)
                        val queue = node.requestQueue
                        val requests = queue.requests
                        val bounds = targetBounds.invoke() as Bounds?
                        if (bounds == null) {
                            continuation.resume(Unit)
                        } else {
                            // The cancellation handler is registered before the request enters the
                            // queue, so a cancelled caller is taken out of it.
                            continuation.invokeOnCancellation(RequestCancelHandler(0, queue, request))
                            // Walk the queued requests from the newest one and insert this request after
                            // the first one whose bounds already contain it.
                            val range = 0 until requests.size
                            // If the queue is empty, index is -1, which is below range.first, so
                            // the loop is skipped and the request is added at position 0.
                            var index = range.last
                            var inserted = false
                            if (range.first <= index) {
                                while (true) {
                                    val existing = (requests.content[index] as ScrollRequest).currentBounds.invoke() as Bounds?
                                    if (existing != null) {
                                        val intersection = bounds.intersect(existing)
                                        // The new bounds fit inside the existing request's bounds.
                                        // Example: existing (0,0,100,100) and new (20,20,40,40)
                                        // intersect to the new bounds, so the new request goes
                                        // right after the existing one.
                                        if (intersection == bounds) {
                                            requests.add(index + 1, request)
                                            inserted = true
                                            break
                                        }
                                        // The existing request is not fully inside the new bounds,
                                        // so the two regions conflict. Requests with existing
                                        // bounds that lie wholly within the new bounds are kept,
                                        // and the walk moves to older entries.
                                        if (intersection != existing) {
                                            val cause = CancellationException("bringIntoView call interrupted by a newer, non-overlapping call")
                                            // This request and every newer one are cancelled, newest first; each
                                            // cancel removes its request from the queue.
                                            var i = requests.size - 1
                                            if (i >= index) {
                                                while (true) {
                                                    (requests.content[i] as ScrollRequest).continuation.cancel(cause)
                                                    if (i == index) {
                                                        break
                                                    }
                                                    i--
                                                }
                                            }
                                        }
                                    }
                                    // Reaching index 0 ends the walk; requests that only contained
                                    // older ones, or conflicted with them, fall through to the
                                    // insert at the head.
                                    if (index == range.first) {
                                        break
                                    }
                                    index--
                                }
                            }
                            // Example: new bounds (0,0,200,200) contain every queued request, so
                            // nothing is cancelled and the request lands at index 0, the oldest
                            // position.
                            if (!inserted) {
                                requests.add(0, request)
                            }
                            // Starts the scroll animation only if none is running; a running
                            // animation already works through the queue it reads.
                            if (!node.isAnimating) {
                                node.startAnimation()
                            }
                        }
                    }
                }
            }
            // Runs the load asynchronously on the loader's lazy context and suspends until that
            // result is ready. A failure in the async block surfaces through await.
            14 -> {
                val request = arg2 as RequestSpec
                val loader = arg1 as ImageLoaderCore
                val scope = input as CoroutineScope
                val deferred = scope.async(
                    loader.options.lazyContext.value as CoroutineContext,
                    block = RequestBlock(loader, request, null, 12),
                )
                val target = request.target
                return deferred.await()
            }
            // With an interceptor, the request is built with the second argument set to true and
            // the interceptor supplies the painter state. Without one, the loader runs the request
            // and the result is mapped to a success or error state.
            15 -> {
                val painter = arg1 as AsyncPainter
                val painterInput = arg2 as PainterInput
                val interceptor = painter.interceptor
                if (interceptor != null) {
                    val request = painter.buildRequest(painterInput.request, true)
                    val state = interceptor.intercept(painterInput.loader, request) as PainterState
                    painter.updateState(state)
                    return Unit
                }
                val request = painter.buildRequest(painterInput.request, false)
                val result = (painterInput.loader as ImageLoaderCore).execute(request) as LoadResult
                val state = when (result) {
                    is LoadSuccess -> SuccessState(
                        PainterUtils.toPainter(result.image, result.request.context, painter.quality),
                        result,
                    )
                    is LoadError -> {
                        // An error result may still carry an image, such as a fallback; in that
                        // case it is converted to a painter, otherwise the error state has no
                        // painter.
                        val image = result.image
                        ErrorState(
                            if (image != null) PainterUtils.toPainter(image, result.request.context, painter.quality) else null,
                            result,
                        )
                    }
                }
                painter.updateState(state)
            }
            // Joins the two jobs in order, arg0 and then arg1, and cancels the session's socket
            // job only after both have completed.
            16 -> {
                (arg0 as Job).join()
                (arg1 as Job).join()
                (arg2 as SocketSession).socketJob.cancel(null)
            }
            17 -> {
                val pool = arg1 as BufferPool
                val loop = arg2 as QueuedFrameLoop
                val queue = loop.queue
                val buffer = pool.borrow() as ByteBuffer
                // ClosedChannel and cancellation exceptions end the loop without marking the
                // queue. An IOException cancels the queue, and protocol or frame failures close it
                // with that cause.
                try {
                    loop.runLoop(buffer)
                } catch (cause: ClosedChannelException) {
                } catch (cause: CancellationException) {
                } catch (cause: IOException) {
                    queue.cancel()
                } catch (cause: ProtocolFailure) {
                    queue.close(cause)
                } catch (cause: FrameFailure) {
                    queue.close(cause)
                } finally {
                    pool.recycle(buffer)
                    queue.close()
                }
            }
            18 -> {
                val loop = arg2 as PooledFrameLoop
                val pool = loop.pool
                val instance = pool.borrow()
                // The finally block returns the borrowed instance to the pool even if runLoop
                // throws or is cancelled.
                try {
                    loop.runLoop(instance as ByteBuffer)
                } finally {
                    pool.recycle(instance)
                }
            }
            19 -> {
                val collector = input as FlowCollector<Any?>
                val pending = arg2 as PendingLoad
                // All items are loaded before the pending job starts, and the job is started
                // before any item is emitted. Items are then emitted one at a time in list order,
                // each emit suspending until the collector accepts it.
                val list = (pending.source as ItemSource).loadAll() as List<*>
                (pending.job as Job).start()
                for (item in list) {
                    collector.emit(item)
                }
            }
            20 -> {
                val scope = input as ChannelScope
                (arg1 as Job).invokeOnCompletion(CompletionCallback(9, scope))
                (arg2 as suspend (Any?) -> Any?).invoke(scope)
            }
            21 -> {
                (arg1 as suspend (Any?, Any?) -> Any?).invoke(arg2 as EventContext, input)
            }
            22 -> {
                val scope = input as CoroutineScope
                // consumeAsFlow takes ownership of the channel: the flow can be collected only
                // once, and ending the collection cancels the channel.
                val flow = (arg1 as Channel<Any?>).consumeAsFlow()
                flow.collect(FetchCollector(arg2 as PageFetcher, scope))
            }
            // Applies a single paging event to the presenter. Static data becomes one page
            // starting at offset 0 with no placeholders, and a REFRESH insert replaces the
            // content. Other inserts and drops update the page table in place, and state-only
            // events update the load states. Listeners run after any event that changed pages.
            23 -> {
                val event = arg0 as PagingEvent
                val presenter = arg1 as PagePresenter
                if (event is StaticPages) {
                    val pages = listOf(DataPage(0, event.data))
                    presenter.present(pages, 0, 0, false, null, null, (arg2 as PagedContent).hintReceiver)
                } else if (event is InsertPages && event.loadType == LoadKind.REFRESH) {
                    presenter.present(
                        event.pages,
                        event.placeholdersBefore,
                        event.placeholdersAfter,
                        true,
                        event.sourceStates,
                        event.mediatorStates,
                        (arg2 as PagedContent).hintReceiver,
                    )
                } else if (event is InsertPages) {
                    // Gives other coroutines a chance to run before the page table is changed,
                    // when the presenter asks for it.
                    if (presenter.shouldYield.value as Boolean) {
                        yield()
                    }
                    presenter.pageTable.processEvent(event)
                    val tracker = presenter.tracker
                    // The snapshot is taken after processEvent, so observers see the table that
                    // already includes the insert.
                    tracker.state.value = tracker.source.snapshot()
                    run insert@{
                        val loadStates = presenter.loadStates
                        loadStates.update(event.sourceStates, event.mediatorStates)
                        // The combined state is read after update, so it reflects this event's
                        // source and mediator states.
                        val combined = (loadStates.secondary as StateFlow<*>).value as CombinedStates?
                        val sourceStates = combined?.source
                            ?: throw IllegalStateException("PagingDataPresenter.combinedLoadStatesCollection.stateFlow should not hold null CombinedLoadStates after Insert event.")
                        val prependEnd = sourceStates.prepend.endReached
                        val appendEnd = sourceStates.append.endReached
                        val loadType = event.loadType
                        // Loading can continue unless this insert is a prepend with prepend
                        // finished, or an append with append finished. Example: an APPEND insert
                        // with append.endReached set makes canContinue false.
                        val canContinue = !(loadType == LoadKind.PREPEND && prependEnd || loadType == LoadKind.APPEND && appendEnd)
                        val pages = event.pages as Iterable<*>
                        var allEmpty = true
                        // A page list that is an empty Collection skips the scan and counts as all
                        // empty, so it can still trigger a hint below.
                        if (!(pages is Collection<*> && pages.isEmpty())) {
                            for (page in pages) {
                                if (!(page as DataPage).data.isEmpty()) {
                                    allEmpty = false
                                    break
                                }
                            }
                        }
                        if (!canContinue) {
                            presenter.hintPending = false
                            return@insert
                        }
                        if (!presenter.hintPending && !allEmpty) {
                            return@insert
                        }
                        if (!allEmpty) {
                            // Example: with 5 placeholders before and 20 stored items, a lastIndex
                            // from 5 to 25 counts as loaded, so the pending hint is cleared and no
                            // hint is sent.
                            if (presenter.lastIndex >= presenter.pageTable.placeholdersBefore) {
                                val table = presenter.pageTable
                                if (presenter.lastIndex <= table.placeholdersBefore + table.storageCount) {
                                    presenter.hintPending = false
                                    return@insert
                                }
                            }
                        }
                        // This point is reached when the pages were all empty, or a hint is
                        // pending and lastIndex falls outside the loaded range; the hint for
                        // lastIndex is then re-sent.
                        val receiver = presenter.hintReceiver
                        if (receiver != null) {
                            receiver.accessHint(presenter.pageTable.accessHintFor(presenter.lastIndex))
                        }
                    }
                } else if (event is DropPages) {
                    if (presenter.shouldYield.value as Boolean) {
                        yield()
                    }
                    presenter.pageTable.processEvent(event)
                    val tracker = presenter.tracker
                    tracker.state.value = tracker.source.snapshot()
                    val loadStates = presenter.loadStates
                    val transform = StateTransform(3, null, loadStates)
                    val flow = loadStates.primary as MutableStateFlow<Any?>
                    // Compare-and-set loop: if another writer changes the flow between the read
                    // and the set, the loop retries with the fresh value. Listeners are called
                    // only when the value really changed and is non-null.
                    while (true) {
                        val value = flow.value
                        val current = value as CombinedStates?
                        val updated = transform.invoke(current) as CombinedStates?
                        if (current != updated) {
                            if (!flow.compareAndSet(value, updated)) {
                                continue
                            }
                            if (updated != null) {
                                for (listener in loadStates.items as CopyOnWriteArrayList<(Any?) -> Any?>) {
                                    listener.invoke(updated)
                                }
                            }
                        }
                        // Runs once the state is settled, whether or not the transform changed it,
                        // so a drop always clears any pending hint.
                        presenter.hintPending = false
                        break
                    }
                } else if (event is StatesUpdate) {
                    presenter.loadStates.update(event.source, event.mediator)
                }
                // Listeners run after the page table and load states are updated; a StatesUpdate
                // alone does not notify them.
                if (event is InsertPages || event is DropPages || event is StaticPages) {
                    for (listener in presenter.listeners as CopyOnWriteArrayList<() -> Any?>) {
                        listener.invoke()
                    }
                }
            }
            24 -> return runBlock(input)
            25 -> return runWithJob(input)
            26 -> return notifyResult()
            27 -> return copyToClipboard()
            else -> {
                // Copies the input source into the writer's channel with the given encoding, then
                // flushes and closes the channel. If the copy throws, the flush-and-close is
                // skipped.
                val scope = input as ChannelWriterScope
                val encoding = arg1 as TextEncoding
                val source = arg2 as InputSource
                val channel = scope.channel
                val defaultEncoding = EncodingDefaults.encoding
                ChannelCopier(source, encoding, channel, 8193L).run(true)
                scope.channel.flushAndClose()
            }
        }
        return Unit
    }

    /**
     * The block receives a ChannelScope built from the caller's scope and the channel in arg1,
     * instead of the scope itself.
     */
    private suspend fun runBlock(input: Any?): Any? {
        val scope = input as CoroutineScope
        val channelScope = ChannelScope(scope, arg1 as Channel<Any?>)
        (arg2 as suspend (Any?) -> Any?).invoke(channelScope)
        return Unit
    }

    /**
     * If the lock is already held, this returns at once without running the block. Otherwise the
     * block runs under the caller's Job as owner, and the lock is released in the finally block
     * even on failure or cancellation.
     */
    private suspend fun runWithJob(input: Any?): Any? {
        val lock = (arg1 as LockHolder).lock
        // The lock is keyed by the current Job, so a scope whose context has no Job is rejected
        // with this error.
        val job = (input as CoroutineScope).coroutineContext[Job]
            ?: throw IllegalStateException("Internal error. coroutineScope should've created a job.")
        if (!lock.acquire(job)) {
            return Unit
        }
        try {
            (arg2 as suspend () -> Any?).invoke()
        } finally {
            lock.release(job)
        }
        return Unit
    }

    /**
     * With no callback, the result is never awaited, so this returns at once; otherwise it
     * suspends until the source produces a result and passes it to the callback.
     */
    private suspend fun notifyResult(): Any? {
        val callback = arg1 as ((Any?) -> Any?)?
        if (callback != null) {
            val value = (arg2 as ResultSource).awaitResult()
            callback.invoke(value)
        }
        return Unit
    }

    /**
     * arg1 becomes the clip label and arg2 the copied text. The clipboard must be the Android
     * implementation, or the cast fails before anything is copied.
     */
    private suspend fun copyToClipboard(): Any? {
        val content = arg2 as String
        val clipboard = arg0 as Clipboard
        val clipData = ClipData.newPlainText(arg1 as String, content)
        (clipboard as AndroidClipboard).platformClipboard.manager.setPrimaryClip(clipData)
        // The toast is shown only after setPrimaryClip returns, and it includes the copied text
        // itself.
        Utils.showToast("已复制:$content")
        return Unit
    }

}
