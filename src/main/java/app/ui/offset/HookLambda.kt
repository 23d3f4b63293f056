/*
 * Adapts a two-argument suspend handler to the (pipeline, subject) shape of a Ktor pipeline
 * interceptor. The index fixed at construction chooses one branch of invoke for every call.
 * Branches 0 to 4 pass a wrapper around the pipeline plus its context or subject and drop the
 * handler's result. Any unmatched index hands the handler the context and a reference to proceed.
 */
package app.ui.offset

import app.network.RequestContext
import io.ktor.client.call.HttpClientCall
import app.http.client.HttpRequestBuilder
import io.ktor.util.pipeline.PipelineContext
import yb.s_2

/**
 * Pipeline interceptor that passes the intercepted call on to [handler];
 * [index] selects what the handler receives.
 */
class HookLambda(
    private val handler: suspend (Any?, Any?) -> Any?,
    private val index: Int
) : suspend (PipelineContext<Any, Any>, Any) -> Unit {

    override suspend fun invoke(pipeline: PipelineContext<Any, Any>, subject: Any) {
        when (index) {
            0 -> handler(ContextWrapper2(pipeline), pipeline.context)
            1 -> handler(SubjectContext(pipeline), pipeline.subject)
            2 -> handler(BodyContext(pipeline), pipeline.subject)
            3 -> handler(CallContext(pipeline), pipeline.context)
            4 -> handler(RequestContext(pipeline), pipeline.subject)
            // Proceeding inside the try means failures from later interceptors reach the handler
            // too, and the cast requires the context to be an HttpClientCall.
            5 -> try {
                pipeline.proceed()
            } catch (cause: Throwable) {
                // the handler returns the error to throw, or null to swallow the failure
                val error = handler((pipeline.context as HttpClientCall).request, cause) as Throwable?
                if (error != null) {
                    throw error
                }
            }
            // Same pattern, but the context must be an HttpRequestBuilder.
            6 -> try {
                pipeline.proceed()
            } catch (cause: Throwable) {
                val error = handler(s_2(pipeline.context as HttpRequestBuilder), cause) as Throwable?
                if (error != null) {
                    throw error
                }
            }
            else -> handler(pipeline.context, pipeline::proceed)
        }
    }
}
