package app.ui.offset

import io.ktor.util.pipeline.PipelineContext

/** Handler context that wraps the intercepting pipeline. */
class ContextWrapper2(context: PipelineContext<Any, Any>) {
    /**
     * The wrapper adds nothing but access to this pipeline.
     */
    val context: PipelineContext<Any, Any> = context
}
