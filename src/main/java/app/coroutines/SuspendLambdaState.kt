/*
 * Runs one of thirty suspend behaviours, chosen by resumeIndex, over three slot values fixed at
 * construction and an optional invoke argument. The branches cover transaction syncing, task runs
 * with hooks, snapshot change notification, animation state, account and session data, HTTP body
 * handling, press and drag gestures, and request timeouts. Some branches build another instance
 * and hand it on: 10 creates an index 9 block for a pooled connection, and 22 wraps its block in
 * index 21. The two extra constructors fix index 27 and index 26. Any index outside 0 to 28 runs
 * the request timeout branch.
 */
@file:Suppress("UNCHECKED_CAST")

package app.coroutines

import app.actions.SessionWrite
import app.animation.AnimatedFloat
import app.animation.AnimationObservers
import app.animation.SeekState
import app.animation.TransitionSource
import app.api.AccountApiImpl
import app.api.ApiResult
import app.api.RequestSetup
import app.collect.StateCollector
import app.dao.Dao
import app.dao.DaoTransaction
import app.data.SessionHolder
import app.db.DbCalls
import app.entity.Entity
import app.events.EventHandler
import app.filter.SearchFilter
import app.flow.FlowOperators
import app.foundation.ClickDefaults
import app.foundation.ClickableNode
import app.foundation.GestureBlock
import app.foundation.Priority
import app.functions.CollectFunction
import app.functions.ReadFunction
import app.geometry.Point
import app.gestures.DragAction
import app.gestures.DragHandler
import app.gestures.DragScope
import app.gestures.DragStep
import app.gestures.DragTarget
import app.gestures.PressScope
import app.gestures.ScrollLogic
import app.gestures.ScrollScope
import app.http.ResponseReader
import app.input.PointerScope
import app.input.ValueCollector
import app.interaction.FinalInteraction
import app.interaction.InteractionSource
import app.interaction.PendingInteraction
import app.loader.ValueLoader
import app.mapping.Mappers
import app.model.Account
import app.model.AccountItem
import app.notify.NotifyTask
import app.platform.SnapshotNotifier
import app.pointer.PointerChange
import app.readers.ValueReader
import app.repository.AccountRepository
import app.repository.SessionRepository
import app.runner.TaskRunner
import app.runtime.MutableValue
import app.runtime.ObservableValue
import app.runtime.SnapshotFlows
import app.runtime.ValueProducerScope
import app.snapshot.SnapshotGlobals
import app.statement.StatementAction
import app.task.HookedTask
import app.task.Task
import app.task.TaskHooks
import app.ui.DisplayState
import app.viewmodel.AccountViewModel
import de.jensklingenberg.ktorfit.converter.TypeData
import io.ktor.client.plugins.HttpRequestTimeoutException
import io.ktor.client.plugins.HttpTimeoutCapability
import app.http.client.HttpRequestBuilder
import io.ktor.client.request.getCapabilityOrNull
import io.ktor.client.statement.HttpResponse
import io.ktor.http.buildString
import io.ktor.util.reflect.typeInfo
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.WriterScope
import io.ktor.utils.io.copyTo
import kotlin.coroutines.resume
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ChannelResult
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.sync.withLock

/**
 * Suspend block whose behaviour is picked by [resumeIndex]; the slots hold the captured values.
 */
class SuspendLambdaState(
  importedSlot1: Any?,
  importedSlot2: Any?,
  importedSlot3: Any?,
  importedResumeIndex: Int,
) : suspend (Any?) -> Any? {
  /**
   * Chosen once at construction. Values 0 to 28 pick a named branch; any other value, such as 29,
   * runs the else branch, which expects slot1 as a Long, slot2 as an HttpRequestBuilder and slot3
   * as a Job.
   */
  val resumeIndex = importedResumeIndex

  /**
   * Its meaning depends on resumeIndex. The two- and three-value constructors leave it null, so
   * branches that read slot1 need the four-value or press constructor.
   */
  var slot1 = importedSlot1

  var slot2 = importedSlot2

  val slot3 = importedSlot3

  /**
   * Leaves slot1 null; branch 10 uses this form to build an index 9 block holding the statement
   * text and the statement block.
   */
  constructor(importedSlot2: Any?, importedSlot3: Any?, importedResumeIndex: Int) :
    this(null, importedSlot2, importedSlot3, importedResumeIndex)

  constructor(importedSlot3: Any?, importedResumeIndex: Int) :
    this(null, null, importedSlot3, importedResumeIndex)

  /**
   * Fixes index 27: the job goes into slot2 and the block into slot3, so invoke joins the job
   * before running the block in the caller's scope.
   */
  constructor(job: Job, block: suspend (CoroutineScope) -> Unit) :
    this(null, job, block, 27)

  /**
   * Fixes index 26: the block goes into slot1, the press scope into slot2 and the pointer change
   * into slot3.
   */
  constructor(block: suspend (PressScope, Point) -> Unit, scope: PressScope, change: PointerChange) :
    this(block, scope, change, 26)

  @OptIn(InternalCoroutinesApi::class)
  override suspend fun invoke(argument: Any?): Any? =
    when (resumeIndex) {
      0 -> {
        val transactor = argument as Transactor
        // Only sync when no transaction is already running on this connection.
        if (transactor.inTransaction()) {
          false
        } else {
          val tables = slot2 as Array<TableState>
          val tracker = slot3 as TableTracker
          // Runs the tracker sync for these tables inside an IMMEDIATE transaction, and the branch
          // then returns true; the false at 131 means the sync was skipped.
          transactor.withTransaction(
            TransactionType.IMMEDIATE,
            TrackerTransaction(tables, tracker, transactor, null),
          )
          true
        }
      }
      1 -> {
        (slot1 as TaskHooks).onStart?.invoke()
        (slot2 as TaskRunner).run(slot3 as Task)
        Unit
      }
      2 -> {
        val task = slot2 as HookedTask
        // Because onStart sits inside the try, onFinish still runs if the start hook, the run or
        // cancellation throws.
        try {
          task.onStart?.invoke()
          (slot3 as TaskRunner).run(task)
        } finally {
          task.onFinish?.invoke()
        }
        Unit
      }
      3 -> {
        (slot3 as Channel<Unit>).consumeEach {
          SnapshotNotifier.pending.set(false)
          val hasChanges =
            synchronized(SnapshotGlobals.lock) {
              val changes = SnapshotGlobals.current.changes
              changes != null && changes.isNotEmpty()
            }
          if (hasChanges) {
            SnapshotGlobals.advance()
          }
        }
        Unit
      }
      4 -> {
        (slot2 as Ref.ObjectRef<Any?>).element = (slot3 as ValueLoader).load()
        Unit
      }
      5 -> {
        val scope = argument as ValueProducerScope
        val source = slot2 as TransitionSource
        // The flow re-reads the source through ReadFunction code 22, and each emission goes to a
        // ValueCollector holding the producer scope and the slot3 target.
        val flow = SnapshotFlows.flowOf(ReadFunction(22, source))
        flow.collect(ValueCollector(scope, source, slot3 as MutableValue, 5))
        Unit
      }
      6 -> {
        val transactor = argument as Transactor
        // Writes the entity through the dao in a DEFERRED transaction and returns the
        // transaction's result.
        transactor.withTransaction(
          TransactionType.DEFERRED,
          DaoTransaction(slot2 as Dao, slot3 as Entity, null, 0),
        )
      }
      7 -> {
        (slot3 as MutableValue).setValue(true)
        (slot1 as AnimatedFloat).snapTo(0f)
        (slot2 as AnimatedFloat).snapTo(0f)
        Unit
      }
      8 -> {
        val state = slot3 as SeekState
        // Reads are observed before the mutex is taken. Inside the lock, the waiter is resumed
        // with the same target value and then cleared, because resuming a continuation twice
        // throws IllegalStateException.
        AnimationObservers.observer.value.observeReads(state, AnimationObservers.onChange, state.update)
        state.mutex.withLock {
          state.current = state.target.value
          state.waiter?.resume(state.target.value)
          state.waiter = null
        }
        Unit
      }
      9 -> {
        val connection: PooledConnection = argument as Transactor
        connection.usePrepared(slot2 as String, StatementAction(slot3 as StatementBlock))
      }
      10 -> {
        (slot1 as ConnectionPool).useConnection(true, SuspendLambdaState(slot2, slot3, 9))
      }
      11 -> {
        (slot1 as SharedFlow<Any?>).collect(CollectFunction(20, slot2 as EventHandler, slot3 as DisplayState))
      }
      12 -> {
        val result = argument as ApiResult<*>
        // With null data nothing is written. Otherwise the mapped profile goes into the caller's
        // ObjectRef and is also written through the session dao by DbCalls.perform.
        val account = result.data() as Account?
        if (account != null) {
          (slot2 as Ref.ObjectRef<Any?>).element = Mappers.toRecord(account.profile())
          val repository = (slot3 as SessionHolder).repository as SessionRepository
          val record = Mappers.toRecord(account.profile())
          val dao = repository.dao
          DbCalls.perform(dao.database, SessionWrite(10, dao, record), false, true)
        }
        Unit
      }
      13 -> {
        // The body is read first, then passed to the slot3 function, whose result this branch
        // returns.
        val body = ResponseReader.read(argument as HttpResponse)
        (slot3 as suspend (Any?) -> Any?).invoke(body)
      }
      14 -> {
        val task = slot1 as NotifyTask
        task.publisher.publish(task.context, slot2 as List<*>, task.notificationId, task.title, slot3 as String)
        Unit
      }
      15 -> {
        val state = (slot1 as AccountViewModel).state
        val flow = (state.repository as AccountRepository).query(slot2 as String, slot3 as SearchFilter)
        // Collection suspends until the prepared query flow completes, pushing each result into
        // the view model state through StateCollector code 7.
        FlowOperators.prepare(flow).collect(StateCollector(7, state))
        Unit
      }
      16 -> {
        val viewModel = slot1 as AccountViewModel
        val repository = viewModel.repository
        val account = slot2 as String
        val password = slot3 as String
        val api = repository.api as AccountApiImpl
        val setup = RequestSetup(api, account, password, 2)
        // The TypeData describes Flow<ApiResult<List<AccountItem>>> for the request helper; the !!
        // throws NullPointerException if the helper returns null.
        val data = TypeData.createTypeData(typeInfo = typeInfo<Flow<ApiResult<List<AccountItem>>>>())
        val flow = api.helper.request<Flow<ApiResult<List<AccountItem>>>>(data, setup)!!
        AccountViewModel.collectLogin(viewModel, flow)
        Unit
      }
      17 -> {
        val interaction = slot2 as PendingInteraction
        // If the coroutine is cancelled during the tap delay, nothing is emitted and
        // pressInteraction stays unchanged.
        delay(ClickDefaults.tapDelay)
        (slot1 as InteractionSource).emit(interaction)
        (slot3 as ClickableNode).pressInteraction = interaction
        Unit
      }
      18 -> {
        (slot1 as InteractionSource).emit(slot2 as FinalInteraction)
        (slot3 as DisposableHandle?)?.dispose()
        Unit
      }
      19 -> {
        val scope = argument as CoroutineScope
        val flow = SnapshotFlows.flowOf(ValueReader(slot2 as ObservableValue, 3))
        flow.collect(CollectFunction(23, slot3 as AnimatedFloat, scope))
        Unit
      }
      20 -> {
        // A failed send becomes a closed ChannelResult carrying its exception; otherwise the
        // result is success.
        val outcome = runCatching { (slot2 as SendChannel<Any?>).send(slot3) }
        if (outcome.isFailure) {
          ChannelResult.closed<Unit>(outcome.exceptionOrNull())
        } else {
          ChannelResult.success(Unit)
        }
      }
      21 -> {
        val dragging = (slot2 as DragHandler).dragging
        val scope = argument as DragScope
        // The finally block resets dragging to false after a normal finish, an exception or
        // cancellation.
        dragging.setValue(true)
        try {
          (slot3 as suspend (DragScope) -> Any?).invoke(scope)
        } finally {
          dragging.setValue(false)
        }
        Unit
      }
      22 -> {
        val handler = slot1 as DragHandler
        val gestureMutex = handler.gestureMutex
        val dragReceiver = handler.dragReceiver
        // Wrapping in index 21 lets the dragging flag follow the block. coroutineScope waits until
        // the GestureBlock finishes under the handler's gesture mutex.
        val block = SuspendLambdaState(handler, slot3, 21)
        coroutineScope(GestureBlock(slot2 as Priority, gestureMutex, block, dragReceiver, null))
        Unit
      }
      23 -> {
        val scope = argument as PointerScope
        (slot2 as DragAction).invoke(DragStep(1, scope, slot3 as DragTarget))
        Unit
      }
      24 -> {
        val scope = argument as ScrollScope
        (slot2 as DragAction).invoke(DragStep(2, scope, slot3 as ScrollLogic))
        Unit
      }
      25 -> {
        val logic = slot2 as ScrollLogic
        // The drag scope is assigned before the block runs with the logic's scroll scope.
        logic.dragScope = argument as DragScope
        (slot3 as suspend (ScrollScope) -> Any?).invoke(logic.scrollScope)
        Unit
      }
      26 -> {
        val position = (slot3 as PointerChange).position
        (slot1 as suspend (PressScope, Point) -> Unit).invoke(slot2 as PressScope, Point(position))
        Unit
      }
      27 -> {
        val scope = argument as CoroutineScope
        (slot2 as Job).join()
        (slot3 as suspend (CoroutineScope) -> Any?).invoke(scope)
        Unit
      }
      28 -> {
        val scope = argument as WriterScope
        val response = slot3 as HttpResponse
        try {
          (slot2 as ByteReadChannel).copyTo(scope.channel, Long.MAX_VALUE)
        } catch (cause: CancellationException) {
          response.cancel(cause)
          throw cause
        } catch (cause: Throwable) {
          response.cancel(CancellationException("Receive failed", cause))
          throw cause
        }
        Unit
      }
      else -> {
        val request = slot2 as HttpRequestBuilder
        // Waits slot1 milliseconds; for example, 5000 waits five seconds. It then cancels the
        // slot3 job with a timeout exception carrying the URL and the configured
        // requestTimeoutMillis, which is null when the capability is absent.
        delay(slot1 as Long)
        val url = request.url.buildString()
        val timeout = request.getCapabilityOrNull(HttpTimeoutCapability)?.requestTimeoutMillis
        val cause = HttpRequestTimeoutException(url, timeout, null)
        val logger = yb.q0_2.a
        if (logger.isTraceEnabled) {
          logger.trace("Request timeout: " + request.url)
        }
        (slot3 as Job).cancel(cause.message!!, cause)
        Unit
      }
    }
}
