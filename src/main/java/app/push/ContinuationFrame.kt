package app.push

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

/**
 * Continuation kept in the owner's frame array. It reports the owner's frames as its caller chain
 * and takes its context from the nearest other non-null frame.
 */
class ContinuationFrame(
    val owner: PipelineOwner
) : Continuation<Any?>, CoroutineStackFrame {
    /**
     * Index of the next frame to report as caller; Int.MIN_VALUE means not yet initialized.
     */
    var index: Int = Int.MIN_VALUE

    override val context: CoroutineContext
        get() {
            val frames = owner.frames
            var runIndex = owner.top

            // If the current running frame is another frame, use its context
            val activeFrame = frames[runIndex]
            // The identity check skips this frame, so reading the context never recurses into this
            // getter.
            if (activeFrame !== this && activeFrame != null) {
                return activeFrame.context
            }
            // Go from the previous frame to the first one and return the context of the first other non-null frame
            runIndex--
            while (runIndex >= 0) {
                val frame = frames[runIndex]
                if (frame !== this && frame != null) {
                    return frame.context
                }
                runIndex--
            }

            // Reached when every frame from the top down is null or this one.
            error("Not started")
        }

    override val callerFrame: CoroutineStackFrame?
        get() {
            // Start from the owner's top frame on first use
            if (index == Int.MIN_VALUE) index = owner.top
            var current = index

            val result: Any? = when {
                current < 0 -> {
                    index = Int.MIN_VALUE // Mark initial state again
                    null
                }

                else -> {
                    runCatching {
                        // A null slot or an index outside the array yields FallbackFrame rather
                        // than an exception.
                        owner.frames[current]?.apply { index = --current } ?: FallbackFrame
                    }.getOrElse {
                        FallbackFrame
                    }
                }
            }

            // Any result that is not a CoroutineStackFrame is reported as no caller.
            return result as? CoroutineStackFrame
        }

    override fun getStackTraceElement(): StackTraceElement? = null

    /**
     * Failures are passed to the owner; on success the value is ignored and only setSuccess(false)
     * is called.
     */
    override fun resumeWith(result: Result<Any?>) {
        result.exceptionOrNull()?.let {
            owner.resumeWithFailure(Result.failure(it))
            return
        }

        owner.setSuccess(false)
    }
}
