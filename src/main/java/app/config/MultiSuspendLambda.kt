/*
 * Acts as one suspend function object whose `kind` field picks one of seventeen unrelated
 * two-argument bodies, sixteen numbered and one fallback. The bodies cover HTTP client plugin
 * steps, paging generation handling, and building database-backed contact, friend and chat-search
 * flows. Each body casts `p1`, `p2` and `captured` to the types it needs, so the creator must pair
 * each kind with matching arguments. Pipeline bodies pass the new subject on through
 * `proceedWith`. Flow bodies emit into the given collector and return `Unit`. Send bodies return
 * the resulting call.
 */
package app.config

import android.os.Build
import android.util.Log
import api.VersionedApi
import auth.TokenProvider
import cache.PagingCacheScope
import call.ClientCall
import calls.CallSaving
import chat.ChatSearchViewModel
import client.Client
import contacts.ContactFlow
import contacts.ContactViewModel
import contacts.FriendTransform
import contacts.FriendViewModel
import content.EmptyBody
import data.FriendFlow
import data.MappedFlow
import data.SearchSourceFactory
import de.jensklingenberg.ktorfit.annotationsAttributeKey
import events.EventChannel
import flows.FlowStep
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.cancel
import jobs.JobCompletionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import model.ChatTarget
import paging.CachedEventProvider
import paging.Generation
import paging.PageConfig
import paging.PageData
import paging.PageLoader
import paging.ScopedPagingData
import paging.Snapshot
import paging.SnapshotReceiver
import paging.SourceFactory
import paging.StaticEvents
import paging.StaticPage
import pipeline.PipelineContext
import plugins.BodySaving
import plugins.Redirects
import plugins.ResponseValidation
import plugins.Sender
import query.QueryCallable
import request.RequestBuilder
import response.Response
import response.ResponseContainer
import send.PluginScope
import send.SendScope
import send.TransformContext
import types.TypeInfo
import util.Logs
import util.QueryFlows

/**
 * Shared body for several two-argument suspend lambdas: [kind] picks the body
 * and [captured] holds the value that body closes over.
 */
class MultiSuspendLambda(
    private val kind: Int,
    private val captured: Any?
) : suspend (Any?, Any?) -> Any? {

    /**
     * Arguments are cast with `as`, so a kind paired with the wrong argument or captured types
     * fails with ClassCastException. Any kind outside 0 to 15 runs the response-body transform
     * branch.
     */
    override suspend fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                // Adds the version header for annotated calls and the auth token, then sends.
                val sender = p1 as Sender
                val request = p2 as RequestBuilder
                val headers = request.headers
                val annotations = request.attributes.getOrNull(annotationsAttributeKey).orEmpty()
                // The version header is added only when the call carries a VersionedApi annotation
                // and no "version" header is set yet, so a caller's own value is kept.
                if (annotations.filterIsInstance<VersionedApi>().firstOrNull() != null && !headers.contains("version")) {
                    headers.set("version", "1.0")
                }
                val token = (captured as TokenProvider).token()
                // A null token sends the request without an Authorization header.
                if (token != null) {
                    request.headers.set("Authorization", token)
                }
                return sender.execute(request)
            }
            1 -> {
                val collector = p1 as FlowCollector<Any?>
                val cause = p2 as Throwable
                cause.printStackTrace()
                // The emitted value comes from the captured function applied to the cause, so
                // collectors receive a fallback item built from the error after its stack trace is
                // printed.
                val fallback = (captured as (Throwable) -> Any?)(cause)
                collector.emit(fallback)
                return Unit
            }
            2 -> {
                val collector = p1 as FlowCollector<Any?>
                val data = p2 as PageData
                // Each PageData is wrapped with the captured cache scope before it is passed
                // downstream.
                collector.emit(ScopedPagingData(captured as PagingCacheScope, data))
                return Unit
            }
            3 -> {
                // Builds the next generation from the previous one.
                val loader = captured as PageLoader
                // `previous` is null for the first generation, and then every fallback below is
                // skipped.
                val previous = p1 as Generation?
                val source = PageLoader.newPagingSource(loader, previous?.snapshot?.source)
                var state = previous?.snapshot?.currentState()
                // When the old snapshot's current state has no pages, the state saved on the
                // previous generation is used instead, but only if that one has pages.
                if (state?.pages.isNullOrEmpty() && previous != null) {
                    val previousState = previous.state
                    if (previousState != null && previousState.pages.isNotEmpty()) {
                        state = previousState
                    }
                }
                // A state without an anchor position is then swapped for the previous generation's
                // state if that one has an anchor. This can undo the choice made above.
                if (state?.anchorPosition == null) {
                    val previousState = previous?.state
                    if (previousState?.anchorPosition != null) {
                        state = previousState
                    }
                }
                // Without any state the loader's initial key is used. Otherwise the new source
                // derives the refresh key from the chosen state.
                val key = if (state == null) {
                    loader.initialKey
                } else {
                    source.refreshKey(state).also {
                        if (Build.ID != null && Log.isLoggable("Paging", Log.DEBUG)) {
                            val message = "Refresh key $it returned from PagingSource $source"
                            Log.d("Paging", message, null)
                        }
                    }
                }
                // Both jobs of the old generation are cancelled before the new snapshot is built,
                // so only one generation keeps producing page events.
                if (previous != null) {
                    previous.snapshot.pageEventJob.cancel()
                }
                if (previous != null) {
                    previous.job.cancel()
                }
                val snapshot = Snapshot(key, source, loader.config, loader.retryEvents.flow, state, loader::refresh)
                // Each generation gets a fresh Job, which the next call to this branch cancels.
                return Generation(snapshot, state, Job())
            }
            4 -> {
                val loader = captured as PageLoader
                val collector = p1 as FlowCollector<Any?>
                val generation = p2 as Generation
                // Each generation turns into one PageData whose events come from its snapshot.
                // Hints go to that snapshot, and retry and refresh go through the loader.
                val flow = generation.snapshot.pageEventFlow.onEach(FlowStep(2, null, 5))
                val uiReceiver = EventChannel(loader, loader.retryEvents)
                val hintReceiver = SnapshotReceiver(0, generation.snapshot)
                collector.emit(PageData(flow, uiReceiver, hintReceiver, CachedEventProvider.DEFAULT))
                return Unit
            }
            5 -> {
                // Forwards both arguments unchanged to the captured lambda.
                return (captured as suspend (Any?, Any?) -> Any?)(p1, p2)
            }
            6 -> {
                val collector = p1 as FlowCollector<Any?>
                val target = p2 as ChatTarget
                val id = target.id
                val dao = (captured as ContactViewModel).repository.dao
                // Contact rows for the target's id come from a query over the four listed tables.
                // The result is wrapped in ContactFlow before being emitted.
                val rows = QueryFlows.observe(
                    dao.db,
                    arrayOf("friend_entity_tab", "message_entity_tab", "user_entity_tab", "chat_group_hide_tab"),
                    QueryCallable(id, dao, 6)
                )
                collector.emitAll(ContactFlow(rows, 0))
                return Unit
            }
            7 -> {
                val viewModel = captured as FriendViewModel
                val collector = p1 as FlowCollector<Any?>
                val target = p2 as ChatTarget
                val id = target.id
                val rows = QueryFlows.observe(viewModel.repository.dao.db, arrayOf("friend_entity_tab"), QueryCallable(id, 2))
                // `transformLatest` cancels the running FriendTransform when a new row value
                // arrives, so only the latest friend state is transformed.
                val flow = FriendFlow(rows, id, 0).transformLatest(FriendTransform(null, viewModel, target, 0))
                collector.emitAll(flow)
                return Unit
            }
            8 -> {
                val collector = p1 as FlowCollector<Any?>
                val target = p2 as ChatTarget
                val id = target.id
                val repository = (captured as ContactViewModel).repository
                val rows = QueryFlows.observe(
                    repository.dao.db,
                    arrayOf("friend_entity_tab", "message_entity_tab"),
                    QueryCallable(id, 5)
                )
                // Unlike kinds 6 and 7, the observed rows are emitted without any wrapping flow.
                collector.emitAll(rows)
                return Unit
            }
            9 -> {
                // Runs the receive pipeline on the call's response before passing the call on.
                val context = p1 as PipelineContext
                val call = p2 as Any
                // The subject is typed `Any` here, so a non-ClientCall value throws with its class
                // in the message.
                if (call !is ClientCall) {
                    throw IllegalStateException("Error: HttpClientCall expected, but found $call(${call::class}).")
                }
                val client = captured as Client
                // The call's response is replaced by the receive pipeline's result before the same
                // call proceeds.
                val response = client.receivePipeline.execute(Unit, call.response) as Response
                call.response = response
                context.proceedWith(call)
                return Unit
            }
            10 -> {
                val collector = p1 as FlowCollector<Any?>
                val query = p2 as String?
                val flow: Flow<Any?> = if (query != null) {
                    val repository = (captured as ChatSearchViewModel).repository
                    val config = PageConfig(true, 50)
                    val initialKey: Int? = 0
                    val factory = SearchSourceFactory(repository, query, 0)
                    val pages = PageLoader(SourceFactory(factory, null, 0), initialKey, config).flow
                    MappedFlow(pages, 11)
                } else {
                    // No query: a single empty page.
                    val empty = emptyList<Any?>()
                    val events = flowOf(StaticPage(empty))
                    flowOf(PageData(events, PageData.IDLE_UI_RECEIVER, PageData.IDLE_HINT_RECEIVER, StaticEvents(0, empty)))
                }
                collector.emitAll(flow)
                return Unit
            }
            11 -> {
                val context = p1 as PipelineContext
                val response = p2 as Response
                // When the captured function returns null, the pipeline is not advanced and the
                // original response stays the subject.
                val replaced = (captured as suspend (Response) -> Response?)(response) ?: return Unit
                context.proceedWith(replaced)
                return Unit
            }
            12 -> {
                // Replaces the response with one whose body is held in memory.
                val context = p1 as PipelineContext
                val response = p2 as Response
                val call = response.call
                val attributes = call.attributes
                // Calls marked with SKIP_SAVE_BODY keep their streaming response, and only a trace
                // line is logged.
                if (attributes.contains(BodySaving.SKIP_SAVE_BODY)) {
                    val logger = BodySaving.logger()
                    if (Logs.isTraceEnabled(logger)) {
                        logger.trace("Skipping body saving for ${call.request.url}")
                    }
                    return Unit
                }
                val savedResponse = try {
                    val logger = BodySaving.logger()
                    if (Logs.isTraceEnabled(logger)) {
                        logger.trace("Saving body for ${call.request.url}")
                    }
                    CallSaving.save(call).response
                } finally {
                    runCatching { response.content.cancel() }.exceptionOrNull()?.let {
                        BodySaving.logger().error("Failed to cancel response body", it)
                    }
                }
                // BODY_SAVED is recorded only after a successful save, just before the in-memory
                // response proceeds.
                attributes.put(BodySaving.BODY_SAVED, Unit)
                context.proceedWith(savedResponse)
                return Unit
            }
            13 -> {
                val scope = p1 as SendScope
                val request = p2 as RequestBuilder
                val call = scope.next.execute(request) as ClientCall
                // Validation runs on every call returned by the rest of the send chain, using the
                // captured list.
                ResponseValidation.validateResponse(captured as List<*>, call.response)
                return call
            }
            14 -> {
                val scope = p1 as SendScope
                val request = p2 as RequestBuilder
                val call = scope.next.execute(request) as ClientCall
                // Calls whose request method is not in ALLOWED_METHODS are returned without any
                // redirect handling.
                if (!Redirects.ALLOWED_METHODS.contains(call.request.method)) {
                    return call
                }
                return Redirects.handleCall(scope, request, call, (captured as PluginScope).client)
            }
            15 -> {
                // Ties the request's job to the client's job for the time the request runs.
                val request = p1 as RequestBuilder
                val proceed = p2 as suspend () -> Any?
                val executionContext = SupervisorJob(request.executionContext)
                // `!!` throws if the client's coroutine context has no Job.
                val clientJob = (captured as PluginScope).client.coroutineContext[Job]!!
                // Two completion handlers link the jobs. The client job's handler is built with
                // the new job, and the new job's handler is built with the handle returned for the
                // first.
                val handle = clientJob.invokeOnCompletion(JobCompletionHandler(8, executionContext))
                executionContext.invokeOnCompletion(JobCompletionHandler(9, handle))
                try {
                    request.executionContext = executionContext
                    proceed()
                } catch (cause: Throwable) {
                    // On failure the job completes with the cause and the cause is rethrown. The
                    // later `complete()` in `finally` then has no effect, because the job is
                    // already completing.
                    executionContext.completeExceptionally(cause)
                    throw cause
                } finally {
                    executionContext.complete()
                }
                return Unit
            }
            else -> {
                val context = p1 as PipelineContext
                val container = context.subject as ResponseContainer
                val info = container.typeInfo
                val body = container.body
                // Bodies that are not a ByteReadChannel are left for other steps, and the pipeline
                // is not advanced.
                if (body !is ByteReadChannel) {
                    return Unit
                }
                val transform = captured as suspend TransformContext.(Response, ByteReadChannel, TypeInfo) -> Any?
                val response = (context.context as ClientCall).response
                // A null result from the captured transform also leaves the pipeline where it is.
                val result = transform(TransformContext(), response, body, info) ?: return Unit
                // EmptyBody passes regardless of the requested type. Any other result must be an
                // instance of `info.type`, or the step throws.
                if (result !is EmptyBody && !info.type.isInstance(result)) {
                    throw IllegalStateException("transformResponseBody returned $result but expected value of type $info")
                }
                context.proceedWith(ResponseContainer(info, result))
                return Unit
            }
        }
    }
}
