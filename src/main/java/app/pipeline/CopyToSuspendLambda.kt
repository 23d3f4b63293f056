/*
 * Runs one of two suspend jobs chosen by switchCase, which each constructor fixes: case 0 hands a
 * DragGestureLambda to GestureLoop.detect under a GestureScope, and case 1 loops over the source
 * and its two targets until a stop condition holds. Each constructor sets only the fields its case
 * reads and leaves the rest null. invoke casts these fields back to the types that constructor
 * took.
 */
package app.pipeline

import app.account.ComposeLambda
import app.account.SettingsLambda
import gesture.GestureScope
import io.ktor.utils.io.l0_2
import io.ktor.utils.io.m_2
import io.ktor.utils.io.o0_2
import io.ktor.utils.io.t_2
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive
import app.ui.textmenu.SelectionLambda

/**
 * Either runs a gesture loop ([switchCase] 0) or copies one read channel into two write channels
 * ([switchCase] 1).
 */
class CopyToSuspendLambda : suspend (CoroutineScope) -> Unit {
    /**
     * Set to 1 by the three-argument constructor and to 0 by the seven-argument one. invoke treats
     * any value other than 0 as case 1.
     */
    val switchCase: Int

    /**
     * Typed Any? because the same slots hold different types in each case.
     */
    val owner: Any?
    val context: DataSources?
    val job: ComposeLambda?
    val group: SelectionLambda?
    val source: Any?
    val target: Any?
    val secondary: Any?

    constructor(
        source: t_2,
        target: l0_2,
        secondary: m_2,
    ) {
        switchCase = 1
        owner = null
        context = null
        job = null
        group = null
        this.source = source
        this.target = target
        this.secondary = secondary
    }

    constructor(
        owner: GestureScope,
        context: DataSources,
        composeLambda: ComposeLambda,
        selection: SelectionLambda,
        source: Lane,
        target: Lane,
        secondary: SettingsLambda,
    ) {
        switchCase = 0
        this.owner = owner
        this.context = context
        this.job = composeLambda
        this.group = selection
        this.source = source
        this.target = target
        this.secondary = secondary
    }

    override suspend fun invoke(scope: CoroutineScope) {
        if (switchCase == 0) {
            // Read before the try so the cancellation handler can still report through it. A null
            // context fails here, outside the handler.
            val context = context!!
            try {
                val owner = owner as GestureScope
                val q = context.orientation
                val item = job!!
                val state = group!!
                val source = source as Lane
                val target = target as Lane
                val secondary = secondary as SettingsLambda
                val threshold = DragConstants.threshold
                val snapshotState = kotlin.jvm.internal.w_2()
                GestureLoop.detect(
                    owner,
                    DragGestureLambda(target, snapshotState, q, item, secondary, source, state, null),
                )
            } catch (exception: CancellationException) {
                // Cancellation is reported to events only when events is non-null.
                context.events?.n(DragCancelled)
                // If the scope is still active, the cancellation is swallowed and invoke returns
                // normally. Otherwise it is rethrown.
                if (!scope.isActive) {
                    throw exception
                }
            }
        } else {
            val byteReader = source as t_2
            val firstWriter = target as l0_2
            val secondWriter = secondary as m_2
            try {
                // The loop stops once byteReader.h() is true, or once e() is true for both
                // writers. One writer with e() false keeps it going.
                while (!byteReader.h() && (!firstWriter.e() || !secondWriter.e())) {
                    o0_2.u(byteReader, 4096L).use { packet ->
                        try {
                            // Each writer gets its own packet.peek() rather than the packet
                            // itself.
                            o0_2.F(firstWriter, packet.peek())
                            o0_2.F(secondWriter, packet.peek())
                        } catch (exception: Throwable) {
                            // A failed write cancels the reader and forwards the exception to both
                            // writers. The loop condition is then checked again.
                            byteReader.cancel(exception)
                            o0_2.e(firstWriter, exception)
                            o0_2.e(secondWriter, exception)
                        }
                    }
                }
                // A non-null result from a() is thrown here, so the outer handler forwards it to
                // both writers.
                byteReader.a()?.let { throw it }
            } catch (exception: Throwable) {
                o0_2.e(firstWriter, exception)
                o0_2.e(secondWriter, exception)
            } finally {
                // c() runs on both writers on every exit path, including success and failure.
                firstWriter.c()
                secondWriter.c()
            }
        }
    }
}
