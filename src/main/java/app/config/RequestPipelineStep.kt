/*
 * Packs twelve two-argument suspend steps into one function class: Ktor client interceptors for
 * sending, request body conversion, response receiving and InputStream handling, plus lambdas for
 * error reporting, flow emission, model handling and task replacement. A caller builds a prototype
 * that holds the step number and, for some steps, a captured value in secondArg. Each invoke call
 * builds a new instance, copies that capture across, puts the call arguments into firstArg and
 * secondArg, and runs invokeSuspend, which picks the branch by switchingField. Because every
 * invoke runs on a fresh instance, the two argument fields hold state for one call only.
 */
package app.config

import app.api.ApiException
import app.floating.FloatingMsgData
import app.floating.TimerCollector
import app.handler.ModelHandler
import app.result.ErrorResult
import app.state.StateHolder
import app.task.TaskHandle
import app.ui.UiModel
import app.viewmodel.MainViewModel
import app.viewmodel.PageViewModel
import io.ktor.client.HttpClient
import io.ktor.client.call.HttpClientCall
import io.ktor.client.plugins.Sender
import io.ktor.client.request.BodyTypeAttributeKey
import app.http.client.HttpRequestBuilder
import app.http.HttpResponseContainer
import io.ktor.client.utils.HttpResponseReceiveFail
import io.ktor.client.utils.HttpResponseReceiveFailed
import io.ktor.http.ContentType
import io.ktor.http.content.OutgoingContent
import io.ktor.http.content.TextContent
import io.ktor.http.contentType
import io.ktor.util.pipeline.PipelineContext
import io.ktor.utils.io.ByteReadChannel
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import java.io.InputStream

/*
 * Several two-argument suspend steps in one type; switchingField selects the step that runs.
 */
class RequestPipelineStep(@JvmField val switchingField: Int) : suspend (Any?, Any?) -> Any? {
    /**
     * Holds the first argument of the current call, such as a sender, pipeline context, collector,
     * throwable or previous task; for step 1 it holds the captured StateHolder instead.
     */
    @JvmField
    var firstArg: Any? = null

    /**
     * Holds either the value captured when the prototype was built (view model, client, block,
     * transformer or handler) or the second argument of the current call, depending on the step.
     */
    @JvmField
    var secondArg: Any? = null

    /**
     * Builds a prototype for steps that capture one value, namely 3, 6, 7, 10 and 11; invoke also
     * uses this constructor to pass the capture on to the working instance.
     */
    constructor(captured: Any?, switchingField: Int) : this(switchingField) {
        secondArg = captured
    }

    /**
     * Step 1 captures both fields, so its invoke ignores the call arguments.
     */
    constructor(state: StateHolder, handler: ModelHandler) : this(1) {
        firstArg = state
        secondArg = handler
    }

    /**
     * Steps 0 and 5 return a computed value; every other branch returns Unit, and step 7 may
     * instead rethrow.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun invokeSuspend(): Any? {
        when (switchingField) {
            0 -> {
                val sender = firstArg as Sender
                val request = secondArg as HttpRequestBuilder
                // Step 0 forwards the request to the given sender and returns its result
                // unchanged.
                return sender.execute(request)
            }
            1 -> {
                // The state value is read on each call, so the handler sees the model current at
                // that moment rather than one taken when the step was built.
                val model = (firstArg as StateHolder).value as UiModel
                (secondArg as ModelHandler).invoke(model)
                return Unit
            }
            2 -> {
                val collector = firstArg as FlowCollector<Any?>
                val error = secondArg as Throwable
                // Step 2 logs the failure and emits it as an ErrorResult item, so downstream
                // receives an error value rather than the exception.
                error.printStackTrace()
                collector.emit(ErrorResult(error))
                return Unit
            }
            3 -> {
                val context = secondArg as MainViewModel
                val error = firstArg as Throwable
                // An ApiException supplies its own message and code; any other throwable passes
                // its message, or a fixed fallback text when that message is null, with a null
                // code.
                if (error is ApiException) {
                    context.apiEvent.emitError(error.errorMessage, error.code)
                } else {
                    context.apiEvent.emitError(error.message ?: "未知错误", null)
                }
                error.printStackTrace()
                return Unit
            }
            4 -> {
                val collector = firstArg as FlowCollector<Any?>
                val data = secondArg as FloatingMsgData?
                val source: Flow<Any?> = if (data == null) {
                    flowOf(null)
                } else {
                    flow(TimerCollector(data, null))
                }
                collector.emitAll(source)
                return Unit
            }
            5 -> {
                // Cancels the previous task's job and keeps the new task.
                val previous = firstArg as TaskHandle
                val next = secondArg as TaskHandle
                (previous.scope.job as Job).cancel(null)
                return next
            }
            6 -> {
                val context = secondArg as PageViewModel
                val error = firstArg as Throwable
                // Uses the same error mapping as step 3 but does not print the stack trace.
                if (error is ApiException) {
                    context.apiEvent.emitError(error.errorMessage, error.code)
                } else {
                    context.apiEvent.emitError(error.message ?: "未知错误", null)
                }
                return Unit
            }
            7 -> {
                val pipeline = firstArg as PipelineContext<HttpResponseContainer, HttpClientCall>
                // If any later receive interceptor throws, the monitor raises
                // HttpResponseReceiveFailed with the response and the cause, and the exception is
                // then rethrown so the call still fails.
                try {
                    pipeline.proceed()
                    return Unit
                } catch (cause: Throwable) {
                    val monitor = (secondArg as HttpClient).monitor
                    monitor.raise(HttpResponseReceiveFailed, HttpResponseReceiveFail(pipeline.context.response, cause))
                    throw cause
                }
            }
            8 -> {
                val pipeline = firstArg as PipelineContext<Any, HttpRequestBuilder>
                val body = secondArg
                val context = pipeline.context
                if (context.headers["Accept"] == null) {
                    context.headers.append("Accept", "*/*")
                }
                val contentType = context.contentType()
                // For example, a String body with no Content-Type becomes TextContent typed
                // text/plain, while a body of an unlisted type yields null.
                val outgoingContent: OutgoingContent? = when (body) {
                    is String -> TextContent(body, contentType ?: ContentType.Text.Plain)
                    is ByteArray -> gc.a_2(contentType, body)
                    is ByteReadChannel -> yb.i_2(pipeline, contentType, body)
                    is OutgoingContent -> body
                    else -> if (body is InputStream) yb.i_2(context, contentType, body) else null
                }
                // Once the content carries its own type, the Content-Type header is removed so the
                // type is not sent twice; null or untyped content leaves the pipeline subject as
                // it was.
                if (outgoingContent?.contentType != null) {
                    context.headers.remove("Content-Type")
                    yb.j_2.a.i("Transformed with default transformers request body for ${context.url} from ${body!!::class}")
                    pipeline.proceedWith(outgoingContent)
                }
                return Unit
            }
            9 -> {
                val pipeline = firstArg as PipelineContext<HttpResponseContainer, HttpClientCall>
                val response = secondArg as HttpResponseContainer
                val info = response.expectedType
                val body = response.response
                // Step 9 acts only when the raw body is a byte channel and the caller asked for an
                // InputStream; any other pair passes to later interceptors unchanged.
                if (body is ByteReadChannel && info.type == InputStream::class) {
                    val parentJob = pipeline.context.coroutineContext[Job]
                    val stream = ci.i_2(2, body)
                    val wrapped = ci.i_2(3, stream)
                    pipeline.proceedWith(HttpResponseContainer(info, wrapped))
                }
                return Unit
            }
            10 -> {
                val pipeline = firstArg as PipelineContext<*, *>
                val block = secondArg as suspend (Any?) -> Any?
                block(pipeline.context)
                return Unit
            }
            else -> {
                val pipeline = firstArg as PipelineContext<Any, HttpRequestBuilder>
                val transform = secondArg as yd.q_2
                // The transformer receives the context, the current subject and the recorded body
                // type, which may be null; a null result means no conversion, and the pipeline
                // keeps its original subject.
                val content = transform.k(
                    zb.h_2(),
                    pipeline.context,
                    pipeline.subject,
                    pipeline.context.attributes.getOrNull(BodyTypeAttributeKey)
                ) as OutgoingContent?
                if (content == null) {
                    return Unit
                }
                pipeline.proceedWith(content)
                return Unit
            }
        }
    }

    override suspend fun invoke(p1: Any?, p2: Any?): Any? {
        // Each branch casts the call arguments into place on a new instance, carries the
        // prototype's capture forward where the step has one, and then runs invokeSuspend; an
        // argument of the wrong type fails here with ClassCastException.
        when (switchingField) {
            0 -> {
                val instance = RequestPipelineStep(0)
                instance.firstArg = p1 as Sender
                instance.secondArg = p2 as HttpRequestBuilder
                return instance.invokeSuspend()
            }
            1 -> {
                // Both fields come from the prototype, so p1 and p2 are not used.
                return RequestPipelineStep(firstArg as StateHolder, secondArg as ModelHandler).invokeSuspend()
            }
            2 -> {
                val instance = RequestPipelineStep(2)
                instance.firstArg = p1 as FlowCollector<*>
                instance.secondArg = p2 as Throwable
                return instance.invokeSuspend()
            }
            3 -> {
                val instance = RequestPipelineStep(secondArg, 3)
                instance.firstArg = p2 as Throwable
                return instance.invokeSuspend()
            }
            4 -> {
                val instance = RequestPipelineStep(4)
                instance.firstArg = p1 as FlowCollector<*>
                // The payload is not cast because it may be null.
                instance.secondArg = p2
                return instance.invokeSuspend()
            }
            5 -> {
                val instance = RequestPipelineStep(5)
                instance.firstArg = p1 as TaskHandle
                instance.secondArg = p2 as TaskHandle
                return instance.invokeSuspend()
            }
            6 -> {
                val instance = RequestPipelineStep(secondArg, 6)
                instance.firstArg = p2 as Throwable
                return instance.invokeSuspend()
            }
            7 -> {
                val instance = RequestPipelineStep(secondArg, 7)
                instance.firstArg = p1 as PipelineContext<*, *>
                return instance.invokeSuspend()
            }
            8 -> {
                val instance = RequestPipelineStep(8)
                instance.firstArg = p1 as PipelineContext<*, *>
                instance.secondArg = p2
                return instance.invokeSuspend()
            }
            9 -> {
                val instance = RequestPipelineStep(9)
                instance.firstArg = p1 as PipelineContext<*, *>
                instance.secondArg = p2 as HttpResponseContainer
                return instance.invokeSuspend()
            }
            10 -> {
                val instance = RequestPipelineStep(secondArg, 10)
                instance.firstArg = p1 as PipelineContext<*, *>
                return instance.invokeSuspend()
            }
            else -> {
                // Any switchingField outside 0 to 10, including 11, runs the transformer step.
                val instance = RequestPipelineStep(secondArg, 11)
                instance.firstArg = p1 as PipelineContext<*, *>
                return instance.invokeSuspend()
            }
        }
    }
}
