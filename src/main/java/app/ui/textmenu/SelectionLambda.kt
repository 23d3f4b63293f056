/*
 * Bundles many unrelated one-argument callbacks into a single function object: `invoke` reads
 * `switchingIndex` and picks one branch, and that branch casts the three captured values `first`,
 * `second` and `third` (and the call argument) to the types it needs. The branches cover
 * text-field context menus, key-command handling, undo/redo, text and selection drawing, scroll
 * animation and fling velocity, lifecycle and back-callback registration, image-load state
 * mapping, channel writes and a camera-capture flow. The only state a branch shares across calls
 * lives inside the captured objects, for example the `Ref` holders that successive invocations
 * read and overwrite. Cases 17 and 20 hand their work to the two private helpers.
 */
package app.ui.textmenu

import app.coroutine.k2_2
import app.lambdas.i0_2
import app.lambdas.q0_2
import app.lambdas.s_2
import app.account.b1_2
import app.account.t0_2
import app.account.y0
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import androidx.lifecycle.u_2
import e.c0_2
import e1.c1_2
import app.ui.textmenu.e_2
import app.ui.textmenu.j_2
import app.ui.textmenu.m_2
import f3.d0_2
import f3.r_2
import f3.x_2
import j2.k0_2
import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.channels.WritableByteChannel
import k0.j1_2
import k0.k1_2
import k0.l1_2
import k0.v0_2
import kotlin.jvm.internal.Ref
import app.schedule.q_2
import ug.b0_2
import ug.g1_2
import app.coroutines2.f1_2
import app.coroutines2.m1_2
import app.coroutines2.p1_2
import app.coroutines2.w0
import app.render.a0_2
import app.pipeline.f2_2
import app.pipeline.h0_2
import app.pipeline.o1_2
import x1.p_2

/**
 * Holds three untyped captured values plus a branch selector. Every branch assumes a fixed type
 * for each slot, so a mismatch between the constructor arguments and `switchingIndex` fails only
 * when `invoke` runs, with a ClassCastException.
 */
class SelectionLambda(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val switchingIndex: Int
) : (Any?) -> Any? {

    /**
     * Stores `context` in `first` and `lifecycleOwner` in `second`, the reverse of this
     * constructor's parameter order. Case 11 reads them back in exactly that order.
     */
    constructor(lifecycleOwner: u_2, context: Context, state: c1_2) : this(context, lifecycleOwner, state, 11)

    /**
     * Fills the slots read by `onScrollAnimationFrame` (case 20): previous value, scroll scope,
     * velocity. `behavior` is not stored.
     */
    constructor(previousValue: Ref.FloatRef, scrollScope: o1_2, velocity: Ref.FloatRef, behavior: x.j_2) :
        this(previousValue, scrollScope, velocity, 20)

    /**
     * Fills the slots read by case 19 in the order scroll node, job, scrolling logic. `overscroll`
     * is not stored.
     */
    constructor(scrollNode: x.h_2, overscroll: f2_2, job: g1_2, scrollingLogic: x.q1_2) :
        this(scrollNode, job, scrollingLogic, 19)

    /**
     * Builds the cut, copy, paste, select-all and autofill entries for a text field's context
     * menu. Each action launcher is created whether or not its entry is shown, and only the
     * entries whose condition holds are added to `items`, in the fixed order cut, copy, paste,
     * select all, autofill.
     */
    private fun buildTextContextMenu(argument: Any?): Any? {
        val manager = first as m1_2
        val scope = second as b0_2
        val context = third as Context
        val builder = argument as m0.a_2
        // `builder.a()` is called once here, before any item is added, and again after the last
        // one, so the additions sit between the two calls.
        builder.a()
        val items = builder.a
        // Cut needs three conditions: `q0_2.c` is false for the manager's current `m().b`, the `m`
        // state holds `true`, and `f` is not an `r_2`. Copy, checked further down, drops only the
        // `m` state condition.
        val canCut = !q0_2.c(manager.m().b) && (manager.m.value as Boolean) && manager.f !is r_2
        // `f1_2` takes the discriminator 1, 2 or 3 for cut, copy and paste respectively, and each
        // action is wrapped by `t7.a_2` with the coroutine scope before `w0` turns it into the
        // click handler.
        val cutAction = f1_2(manager, null, 1)
        val cutLauncher = t7.a_2(scope, cutAction)
        val cutResources = context.resources
        val onCut = w0(cutLauncher, null, 1)
        if (canCut) {
            val label = cutResources.getString(android.R.string.cut)
            items.a(n0.d_2(n0.e_2.a, label, android.R.attr.actionModeCutDrawable, onCut))
        }
        val canCopy = !q0_2.c(manager.m().b) && manager.f !is r_2
        val copyAction = f1_2(manager, null, 2)
        val copyLauncher = t7.a_2(scope, copyAction)
        val copyResources = context.resources
        val onCopy = w0(copyLauncher, null, 1)
        if (canCopy) {
            val label = copyResources.getString(android.R.string.copy)
            items.a(n0.d_2(n0.e_2.b, label, android.R.attr.actionModeCopyDrawable, onCopy))
        }
        val canPaste = if (manager.m.value as Boolean) {
            val clipEntry = manager.x.value as q2.d1_2?
            clipEntry != null && clipEntry.a.description.hasMimeType("text/*")
        } else {
            false
        }
        val pasteAction = f1_2(manager, null, 3)
        val pasteLauncher = t7.a_2(scope, pasteAction)
        val pasteResources = context.resources
        val onPaste = w0(pasteLauncher, null, 1)
        if (canPaste) {
            val label = pasteResources.getString(android.R.string.paste)
            items.a(n0.d_2(n0.e_2.c, label, android.R.attr.actionModePasteDrawable, onPaste))
        }
        // Select all is offered only when `q0_2.d` of the selection differs from the text length.
        // For a 12-character text where that value is 12 the entry is skipped, and where it is 5
        // the entry is added.
        val canSelectAll = q0_2.d(manager.m().b) != manager.m().a.b.length
        val selectAllBefore = p1_2(manager, 0)
        val selectAllAction = p1_2(manager, 1)
        val selectAllResources = context.resources
        // Select all passes two `p1_2` actions to `w0`: discriminator 1 as the main action and
        // discriminator 0 in the second position, whereas the other items pass null there.
        val onSelectAll = w0(selectAllAction, selectAllBefore, 1)
        if (canSelectAll) {
            val label = selectAllResources.getString(android.R.string.selectAll)
            items.a(n0.d_2(n0.e_2.d, label, android.R.attr.actionModeSelectAllDrawable, onSelectAll))
        }
        // Autofill is the exact complement of the cut and copy precondition on `q0_2.c` (it
        // requires it true) and also needs the `m` state to be `true`. Its item is built with 0
        // instead of a drawable attribute.
        val canAutofill = (manager.m.value as Boolean) && q0_2.c(manager.m().b)
        val autofillAction = p1_2(manager, 2)
        val autofillResources = context.resources
        val onAutofill = w0(autofillAction, null, 1)
        if (canAutofill) {
            val label = autofillResources.getString(android.R.string.autofill)
            items.a(n0.d_2(n0.e_2.e, label, 0, onAutofill))
        }
        builder.a()
        return Unit
    }

    /**
     * Runs once per animation frame. It turns the animated value into an incremental scroll delta,
     * feeds that delta to the scroll scope, and records the new value and velocity in the shared
     * `Ref` holders so the next frame and the caller can read them.
     */
    private fun onScrollAnimationFrame(argument: Any?): Any? {
        val previousValue = first as Ref.FloatRef
        val scrollScope = second as o1_2
        val velocity = third as Ref.FloatRef
        val animationScope = argument as t.i_2
        // The delta is measured against the value stored on the previous frame. If the value goes
        // from 100 to 130 the delta is 30, and `previousValue` becomes 130 two lines below so the
        // next frame measures from there.
        val delta = (animationScope.e.value as Number).toFloat() - previousValue.element
        val consumed = scrollScope.a(delta)
        previousValue.element = (animationScope.e.value as Number).toFloat()
        // Velocity is read by calling `animationScope.a.b` on `animationScope.f` and is stored
        // after every frame, including the frame that stops the animation. The caller therefore
        // sees the last velocity.
        velocity.element = (animationScope.a.b.invoke(animationScope.f) as Number).toFloat()
        // Stop the animation once the scroll is no longer consumed
        if (Math.abs(delta - consumed) > 0.5f) {
            animationScope.a()
        }
        return Unit
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(argument: Any?): Any? {
        // Each branch returns either `Unit` or a value that the caller consumes, so the return
        // value depends on the branch.
        when (switchingIndex) {
            // Registers the `e_2` callback on the dispatcher for the lifecycle owner, then returns
            // `k2_2(2, callback)` wrapping the same callback. Case 1 is identical for an `m_2`
            // callback, with tag 3.
            0 -> {
                val dispatcher = first as c0_2
                val lifecycleOwner = second as u_2
                val callback = third as e_2
                dispatcher.a(lifecycleOwner, callback)
                return k2_2(2, callback)
            }
            1 -> {
                val dispatcher = first as c0_2
                val lifecycleOwner = second as u_2
                val callback = third as m_2
                dispatcher.a(lifecycleOwner, callback)
                return k2_2(3, callback)
            }
            // Appends the entry to `entries` first, then returns a `g5.l_2` built with tag 0 that
            // holds the owner, the entry and the list. The entry is therefore already in the list
            // when that object is created.
            2 -> {
                val entries = first as q_2
                val entry = second as f5.j_2
                val owner = third as g5.o_2
                entries.add(entry)
                return g5.l_2(owner, entry, entries, 0)
            }
            // Drains the whole ByteBuffer into the channel. `written` keeps the byte count of the
            // last `write` call so the caller can inspect it afterwards.
            3 -> {
                val timeout = first as io.ktor.network.util.c_2?
                val written = second as Ref.IntRef
                val channel = third as WritableByteChannel
                val buffer = argument as ByteBuffer
                while (buffer.hasRemaining()) {
                    // With no timeout object the inner loop writes until the buffer is empty or a
                    // write returns 0 bytes, then the outer `while` re-checks `hasRemaining`.
                    if (timeout == null) {
                        do {
                            written.element = channel.write(buffer)
                        } while (buffer.hasRemaining() && written.element > 0)
                        continue
                    }
                    // With a timeout object each burst of writes is bracketed by `timeout.a()` and
                    // `timeout.b()`. The `finally` ensures `b()` runs even when `write` throws an
                    // IOException.
                    timeout.a()
                    try {
                        do {
                            written.element = channel.write(buffer)
                        } while (buffer.hasRemaining() && written.element > 0)
                    } finally {
                        timeout.b()
                    }
                }
                return Unit
            }
            // Maps an image-loading state to one with replacement content: `f_2` states take
            // `placeholder`, and `e_2` states take `fallback` or `error`. A null replacement
            // leaves the incoming state unchanged.
            4 -> {
                val placeholder = first as c2.b_2?
                val fallback = second as c2.b_2?
                val error = third as c2.b_2?
                var state = argument as i6.h_2
                if (state is i6.f_2) {
                    if (placeholder != null) {
                        state = i6.f_2(placeholder)
                    }
                } else if (state is i6.e_2) {
                    val result = state.b
                    // When the result's `c` is a `v6.m_2`, only `fallback` is considered. Any
                    // other `c` uses `error`, and in both cases the original `result` is kept in
                    // the new `e_2`.
                    if (result.c is v6.m_2) {
                        if (fallback != null) {
                            state = i6.e_2(fallback, result)
                        }
                    } else if (error != null) {
                        state = i6.e_2(error, result)
                    }
                }
                return state
            }
            // Stores the new field value, mirrors its text into `textState`, and notifies
            // `onValueChange` only when the text string changed. A selection-only change with
            // identical text updates both states but does not call the callback.
            5 -> {
                val onValueChange = first as (Any?) -> Any?
                val valueState = second as c1_2
                val textState = third as c1_2
                val value = argument as x_2
                valueState.value = value
                val unchanged = (textState.value as String?) == value.a.b
                val text = value.a
                textState.value = text.b
                if (!unchanged) {
                    onValueChange.invoke(text.b)
                }
                return Unit
            }
            // Draws a text field's background highlight and then its text. Nothing is drawn until
            // a layout result exists, so on the first frame before layout this branch returns
            // without drawing.
            6 -> {
                val fieldState = first as v0_2
                val selection = (second as x_2).b
                val offsetMapping = third as f3.q_2
                val drawScope = argument as z1.d_2
                val layoutResult = fieldState.d()
                if (layoutResult != null) {
                    val canvas = drawScope.h0().n()
                    val deletionPreview = (fieldState.A.value as q0_2).a
                    val highlight = (fieldState.B.value as q0_2).a
                    val textLayout = layoutResult.a
                    val paragraph = textLayout.b
                    val layoutInput = textLayout.a
                    val paint = fieldState.y
                    val selectionColor = fieldState.z
                    // Only one range is painted, chosen by priority: a non-collapsed deletion
                    // preview, else a highlight, else the selection. If a deletion preview is
                    // active the selection underneath is not painted.
                    if (!q0_2.c(deletionPreview)) {
                        paint.l(selectionColor)
                        // Range ends are passed through `offsetMapping.s` before use, and an empty
                        // mapped range (start == end) draws nothing.
                        val start = offsetMapping.s(q0_2.f(deletionPreview))
                        val end = offsetMapping.s(q0_2.e(deletionPreview))
                        if (start != end) {
                            canvas.a(textLayout.i(start, end), paint)
                        }
                    } else if (!q0_2.c(highlight)) {
                        // Colour 16L is treated as absent and replaced by `x1.r_2.b`. Any other
                        // value is used as the base.
                        val color = layoutInput.b.b()
                        var colorValue: x1.r_2? = x1.r_2(color)
                        if (color == 16L) {
                            colorValue = null
                        }
                        val baseColor: Long
                        if (colorValue != null) {
                            baseColor = colorValue.a
                        } else {
                            baseColor = x1.r_2.b
                        }
                        // The highlight paint keeps the base colour but scales its `x1.r_2.d`
                        // component by 0.2. A base whose `d` value is 1.0 yields 0.2.
                        paint.l(x1.r_2.b(x1.r_2.d(baseColor) * 0.2f, baseColor))
                        val start = offsetMapping.s(q0_2.f(highlight))
                        val end = offsetMapping.s(q0_2.e(highlight))
                        if (start != end) {
                            canvas.a(textLayout.i(start, end), paint)
                        }
                    } else if (!q0_2.c(selection)) {
                        paint.l(selectionColor)
                        val start = offsetMapping.s(q0_2.f(selection))
                        val end = offsetMapping.s(q0_2.e(selection))
                        if (start != end) {
                            canvas.a(textLayout.i(start, end), paint)
                        }
                    }
                    // Clipping applies when `textLayout.d()` is true and `layoutInput.f` is not 3,
                    // and the same flag later decides whether `canvas.q()` is needed.
                    val clip = textLayout.d() && layoutInput.f != 3
                    if (clip) {
                        val size = textLayout.c
                        // `size` packs width in the high 32 bits and height in the low 32 bits as
                        // integers. Each half is converted to a Float and its raw bits are
                        // repacked the same way. Width 100 and height 40 become the bits of 100f
                        // in the high half and 40f in the low half, which `v4.c_2.a` pairs with a
                        // zero origin.
                        val widthBits = (size shr 32).toInt().toFloat().toRawBits().toLong()
                        val bounds = v4.c_2.a(
                            0L,
                            ((size and 0xffffffffL).toInt().toFloat().toRawBits().toLong() and 0xffffffffL) or (widthBits shl 32)
                        )
                        // `canvas.e()` is called before the clip so that the `canvas.q()` in the
                        // `finally` below can pair with it. Both calls depend on the same `clip`
                        // flag.
                        canvas.e()
                        p_2.i(canvas, bounds)
                    }
                    // Missing decoration, shadow and draw style fall back to `l3.l_2.b`,
                    // `x1.i0_2.d` and `z1.f_2.b` respectively before the paragraph is painted.
                    val spanStyle = layoutInput.b.a
                    val decoration = spanStyle.m
                    val foreground = spanStyle.a
                    val textDecoration = decoration ?: l3.l_2.b
                    val spanShadow = spanStyle.n
                    val shadow = spanShadow ?: x1.i0_2.d
                    val spanDrawStyle = spanStyle.o
                    val drawStyle = spanDrawStyle ?: z1.f_2.b
                    try {
                        val brush = foreground.c()
                        val unspecified = l3.n_2.a
                        // A foreground that yields a brush is painted with that brush, using
                        // `foreground.a()` as the extra parameter, or 1.0 when the foreground is
                        // the unspecified marker. Otherwise a solid colour is used, falling back
                        // to `x1.r_2.b` for the unspecified marker.
                        if (brush != null) {
                            s_2.j(paragraph, canvas, brush, if (foreground !== unspecified) foreground.a() else 1.0f, shadow, textDecoration, drawStyle)
                        } else {
                            val color: Long
                            if (foreground !== unspecified) {
                                color = foreground.b()
                            } else {
                                color = x1.r_2.b
                            }
                            s_2.i(paragraph, canvas, color, shadow, textDecoration, drawStyle)
                        }
                    } finally {
                        // Runs in `finally` so that a throw while painting the paragraph still
                        // pairs `canvas.q()` with the earlier `canvas.e()`.
                        if (clip) {
                            canvas.q()
                        }
                    }
                    return Unit
                }
                return Unit
            }
            // Rewrites a sequence of ranges one at a time, carrying state between calls in
            // `previousMatched`. A range is replaced only when the previous range equalled
            // `target`, its item is an `i0_2`, and its start and end equal the target's.
            7 -> {
                val previousMatched = first as Ref.BooleanRef
                val target = second as a3.f_2
                val style = third as i0_2?
                val range = argument as a3.f_2
                val result: a3.f_2
                if (previousMatched.element) {
                    val item = range.a
                    val end = range.c
                    val start = range.b
                    if (item is i0_2 && start == target.b && end == target.c) {
                        val spanStyle = style
                            ?: i0_2(0L, 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, 65535)
                        result = a3.f_2(start, end, spanStyle)
                    } else {
                        result = range
                    }
                } else {
                    result = range
                }
                // Set from the original incoming range, not the replacement, so the next call's
                // decision depends on whether this range equalled `target`. Calling in a different
                // order changes which ranges are rewritten.
                previousMatched.element = target == range
                return result
            }
            // Applies a batch of edit commands through the processor, pushes the resulting value
            // to the session if one is attached, and then reports it to `onValueChange`. The
            // session is therefore updated before the callback runs.
            8 -> {
                val processor = first as t0.i_2
                val onValueChange = second as (Any?) -> Any?
                val sessionRef = third as Ref.ObjectRef<*>
                val commands = argument as List<*>
                val session = sessionRef.element as d0_2?
                val newValue = processor.v(commands)
                if (session != null) {
                    session.a(null, newValue)
                }
                onValueChange.invoke(newValue)
                return Unit
            }
            // Executes one key command against the field's preparation object. `consumed` is
            // cleared only by cases 26 and 27, and those cases can set it.
            9 -> {
                val command = first as k0.o0_2
                val input = second as l1_2
                val consumed = third as Ref.BooleanRef
                val preparation = argument as v0.d1_2
                // The `when` labels are values from the generated `$SwitchMap` table indexed by
                // the enum ordinal, not the ordinals themselves. Reordering the enum keeps this
                // mapping valid, but the labels must follow that table.
                when (k1_2.`$SwitchMap$k0$o0_2`[command.ordinal]) {
                    // Cases 1 to 3 delegate straight to `input.b`, while every other case works
                    // through `preparation` or `input`.
                    1 -> input.b.d(false)
                    2 -> input.b.o()
                    3 -> input.b.f()
                    // Case 4 resets `preparation.e.a` and does nothing on empty text. If `q0_2.c`
                    // holds for the selection it calls `i()`. Otherwise it collapses the selection
                    // onto its `q0_2.f` end when `f()` is true, or onto its `q0_2.e` end when it
                    // is false. Case 5 mirrors this with `m()` and the ends swapped.
                    4 -> {
                        preparation.e.a = null
                        if (preparation.g.b.length > 0) {
                            if (q0_2.c(preparation.f)) {
                                preparation.i()
                            } else if (preparation.f()) {
                                val start = q0_2.f(preparation.f)
                                preparation.q(start, start)
                            } else {
                                val end = q0_2.e(preparation.f)
                                preparation.q(end, end)
                            }
                        }
                    }
                    5 -> {
                        preparation.e.a = null
                        if (preparation.g.b.length > 0) {
                            if (q0_2.c(preparation.f)) {
                                preparation.m()
                            } else if (preparation.f()) {
                                val end = q0_2.e(preparation.f)
                                preparation.q(end, end)
                            } else {
                                val start = q0_2.f(preparation.f)
                                preparation.q(start, start)
                            }
                        }
                    }
                    // Case 6 moves the cursor to the offset returned by `e()` when `f()` is true,
                    // or by `d()` otherwise, and case 7 swaps them. A null offset or empty text
                    // leaves the selection untouched.
                    6 -> {
                        val cache = preparation.e
                        cache.a = null
                        val annotated = preparation.g
                        val text = annotated.b
                        val sameText = annotated.b
                        if (text.length > 0) {
                            if (preparation.f()) {
                                cache.a = null
                                if (sameText.length > 0) {
                                    val offset = preparation.e()
                                    if (offset != null) {
                                        val value = offset.toInt()
                                        preparation.q(value, value)
                                    }
                                }
                            } else {
                                cache.a = null
                                if (sameText.length > 0) {
                                    val offset = preparation.d()
                                    if (offset != null) {
                                        val value = offset.toInt()
                                        preparation.q(value, value)
                                    }
                                }
                            }
                        }
                    }
                    7 -> {
                        val cache = preparation.e
                        cache.a = null
                        val annotated = preparation.g
                        val text = annotated.b
                        val sameText = annotated.b
                        if (text.length > 0) {
                            if (preparation.f()) {
                                cache.a = null
                                if (sameText.length > 0) {
                                    val offset = preparation.d()
                                    if (offset != null) {
                                        val value = offset.toInt()
                                        preparation.q(value, value)
                                    }
                                }
                            } else {
                                cache.a = null
                                if (sameText.length > 0) {
                                    val offset = preparation.e()
                                    if (offset != null) {
                                        val value = offset.toInt()
                                        preparation.q(value, value)
                                    }
                                }
                            }
                        }
                    }
                    // Cases 8, 9, 14 and 15 call a single preparation method without touching
                    // `preparation.e.a` or checking the text length.
                    8 -> preparation.l()
                    9 -> preparation.j()
                    // Cases 10 to 13 move by one step in either direction (-1 or +1): cases 10 and
                    // 11 through layout `c` with `g`, cases 12 and 13 through layout `i` with `h`.
                    // When the needed layout is null nothing moves.
                    10 -> {
                        if (preparation.g.b.length > 0) {
                            val layout = preparation.c
                            if (layout != null) {
                                val offset = preparation.g(layout, -1)
                                preparation.q(offset, offset)
                            }
                        }
                    }
                    11 -> {
                        if (preparation.g.b.length > 0) {
                            val layout = preparation.c
                            if (layout != null) {
                                val offset = preparation.g(layout, 1)
                                preparation.q(offset, offset)
                            }
                        }
                    }
                    12 -> {
                        if (preparation.g.b.length > 0) {
                            val layout = preparation.i
                            if (layout != null) {
                                val offset = preparation.h(layout, -1)
                                preparation.q(offset, offset)
                            }
                        }
                    }
                    13 -> {
                        if (preparation.g.b.length > 0) {
                            val layout = preparation.i
                            if (layout != null) {
                                val offset = preparation.h(layout, 1)
                                preparation.q(offset, offset)
                            }
                        }
                    }
                    14 -> preparation.o()
                    15 -> preparation.n()
                    // Cases 16 and 17 choose between `o()` and `n()` by `f()`, in opposite ways,
                    // after resetting `preparation.e.a`. Empty text skips the move.
                    16 -> {
                        preparation.e.a = null
                        if (preparation.g.b.length > 0) {
                            if (preparation.f()) {
                                preparation.o()
                            } else {
                                preparation.n()
                            }
                        }
                    }
                    17 -> {
                        preparation.e.a = null
                        if (preparation.g.b.length > 0) {
                            if (preparation.f()) {
                                preparation.n()
                            } else {
                                preparation.o()
                            }
                        }
                    }
                    // Case 18 collapses to offset 0 and case 19 to the text length. For a
                    // 12-character text case 19 sets the selection to (12, 12).
                    18 -> {
                        preparation.e.a = null
                        if (preparation.g.b.length > 0) {
                            preparation.q(0, 0)
                        }
                    }
                    19 -> {
                        preparation.e.a = null
                        val annotated = preparation.g
                        if (annotated.b.length > 0) {
                            val length = annotated.b.length
                            preparation.q(length, length)
                        }
                    }
                    // Cases 20 to 25 ask `preparation.a` for an edit list with `j1_2` arguments 0
                    // to 5. A null result means no edit, so `input.a` is not called.
                    20 -> {
                        val edits = preparation.a(j1_2(0))
                        if (edits != null) {
                            input.a(edits)
                        }
                    }
                    21 -> {
                        val edits = preparation.a(j1_2(1))
                        if (edits != null) {
                            input.a(edits)
                        }
                    }
                    22 -> {
                        val edits = preparation.a(j1_2(2))
                        if (edits != null) {
                            input.a(edits)
                        }
                    }
                    23 -> {
                        val edits = preparation.a(j1_2(3))
                        if (edits != null) {
                            input.a(edits)
                        }
                    }
                    24 -> {
                        val edits = preparation.a(j1_2(4))
                        if (edits != null) {
                            input.a(edits)
                        }
                    }
                    25 -> {
                        val edits = preparation.a(j1_2(5))
                        if (edits != null) {
                            input.a(edits)
                        }
                    }
                    // When `input.e` is false a newline is inserted as an edit. Otherwise the
                    // keyboard actions handle the stored `imeAction`, and their result becomes
                    // `consumed`.
                    26 -> {
                        if (!input.e) {
                            input.a(h2.c_2.L(f3.a_2("\n", 1)))
                        } else {
                            val keyboardActions = input.a.x
                            val imeAction = input.l
                            consumed.element = keyboardActions.b.r.D(imeAction)
                        }
                    }
                    // Tab is inserted only when `input.e` is false. Otherwise the key is reported
                    // as not consumed so it can be handled elsewhere.
                    27 -> {
                        if (!input.e) {
                            input.a(h2.c_2.L(f3.a_2("\t", 1)))
                        } else {
                            consumed.element = false
                        }
                    }
                    // Selects the whole text from 0 to its length. Empty text leaves the selection
                    // as it was.
                    28 -> {
                        preparation.e.a = null
                        val annotated = preparation.g
                        if (annotated.b.length > 0) {
                            preparation.q(0, annotated.b.length)
                        }
                    }
                    // Cases 29 to 44 repeat the moves of cases 4 to 19 in the same pattern and
                    // then call `preparation.p()`. Case 29 calls `i()` unconditionally instead of
                    // checking the selection first.
                    29 -> {
                        preparation.i()
                        preparation.p()
                    }
                    30 -> {
                        preparation.m()
                        preparation.p()
                    }
                    31 -> {
                        val cache = preparation.e
                        cache.a = null
                        val annotated = preparation.g
                        val text = annotated.b
                        val sameText = annotated.b
                        if (text.length > 0) {
                            if (preparation.f()) {
                                cache.a = null
                                if (sameText.length > 0) {
                                    val offset = preparation.e()
                                    if (offset != null) {
                                        val value = offset.toInt()
                                        preparation.q(value, value)
                                    }
                                }
                            } else {
                                cache.a = null
                                if (sameText.length > 0) {
                                    val offset = preparation.d()
                                    if (offset != null) {
                                        val value = offset.toInt()
                                        preparation.q(value, value)
                                    }
                                }
                            }
                        }
                        preparation.p()
                    }
                    32 -> {
                        val cache = preparation.e
                        cache.a = null
                        val annotated = preparation.g
                        val text = annotated.b
                        val sameText = annotated.b
                        if (text.length > 0) {
                            if (preparation.f()) {
                                cache.a = null
                                if (sameText.length > 0) {
                                    val offset = preparation.d()
                                    if (offset != null) {
                                        val value = offset.toInt()
                                        preparation.q(value, value)
                                    }
                                }
                            } else {
                                cache.a = null
                                if (sameText.length > 0) {
                                    val offset = preparation.e()
                                    if (offset != null) {
                                        val value = offset.toInt()
                                        preparation.q(value, value)
                                    }
                                }
                            }
                        }
                        preparation.p()
                    }
                    33 -> {
                        preparation.l()
                        preparation.p()
                    }
                    34 -> {
                        preparation.j()
                        preparation.p()
                    }
                    35 -> {
                        preparation.o()
                        preparation.p()
                    }
                    36 -> {
                        preparation.n()
                        preparation.p()
                    }
                    37 -> {
                        preparation.e.a = null
                        if (preparation.g.b.length > 0) {
                            if (preparation.f()) {
                                preparation.o()
                            } else {
                                preparation.n()
                            }
                        }
                        preparation.p()
                    }
                    38 -> {
                        preparation.e.a = null
                        if (preparation.g.b.length > 0) {
                            if (preparation.f()) {
                                preparation.n()
                            } else {
                                preparation.o()
                            }
                        }
                        preparation.p()
                    }
                    39 -> {
                        if (preparation.g.b.length > 0) {
                            val layout = preparation.c
                            if (layout != null) {
                                val offset = preparation.g(layout, -1)
                                preparation.q(offset, offset)
                            }
                        }
                        preparation.p()
                    }
                    40 -> {
                        if (preparation.g.b.length > 0) {
                            val layout = preparation.c
                            if (layout != null) {
                                val offset = preparation.g(layout, 1)
                                preparation.q(offset, offset)
                            }
                        }
                        preparation.p()
                    }
                    41 -> {
                        if (preparation.g.b.length > 0) {
                            val layout = preparation.i
                            if (layout != null) {
                                val offset = preparation.h(layout, -1)
                                preparation.q(offset, offset)
                            }
                        }
                        preparation.p()
                    }
                    42 -> {
                        if (preparation.g.b.length > 0) {
                            val layout = preparation.i
                            if (layout != null) {
                                val offset = preparation.h(layout, 1)
                                preparation.q(offset, offset)
                            }
                        }
                        preparation.p()
                    }
                    43 -> {
                        preparation.e.a = null
                        if (preparation.g.b.length > 0) {
                            preparation.q(0, 0)
                        }
                        preparation.p()
                    }
                    44 -> {
                        preparation.e.a = null
                        val annotated = preparation.g
                        if (annotated.b.length > 0) {
                            val length = annotated.b.length
                            preparation.q(length, length)
                        }
                        preparation.p()
                    }
                    // Collapses the selection onto the value stored in the low 32 bits of
                    // `preparation.f`.
                    45 -> {
                        preparation.e.a = null
                        if (preparation.g.b.length > 0) {
                            val selection = preparation.f
                            // The low half is kept and the high half is dropped. A packed value of
                            // (3 shl 32) or 7 gives 7, so the selection becomes (7, 7).
                            val end = (selection and 0xffffffffL).toInt()
                            preparation.q(end, end)
                        }
                    }
                    46 -> {
                        // Undo
                        val history = input.h
                        // The current text, selection and `preparation.h` are recorded in the
                        // history first, so undo can restore the state from before this record.
                        if (history != null) {
                            history.a(x_2.a(preparation.h, preparation.g, preparation.f, 4))
                        }
                        val undoHistory = input.h
                        if (undoHistory != null) {
                            // Undo needs both a top entry and an entry below it. A history holding
                            // only one snapshot does nothing.
                            val top = undoHistory.a
                            val below = top?.b as t0.i_2?
                            val restored: x_2?
                            if (top != null && below != null) {
                                undoHistory.a = below
                                // `c` tracks the total text length of the undo stack, so popping a
                                // 4-character snapshot from a total of 10 leaves 6.
                                undoHistory.c -= (top.c as x_2).a.b.length
                                val value = top.c as x_2
                                val redoStack = undoHistory.b
                                // The popped snapshot is pushed onto the redo stack as a new
                                // `t0_2.i_2` node tagged 26. The value restored through `input.k`
                                // is the one below it.
                                undoHistory.b = t0.i_2(26, redoStack, value)
                                restored = below.c as x_2
                            } else {
                                restored = null
                            }
                            if (restored != null) {
                                input.k.invoke(restored)
                            }
                        }
                    }
                    // Moves the top redo snapshot back onto the undo stack, adding its text length
                    // to `c`, and restores that same snapshot. An empty redo stack does nothing.
                    47 -> {
                        // Redo
                        val history = input.h
                        if (history != null) {
                            val top = history.b
                            val restored: x_2?
                            if (top != null) {
                                history.b = top.b as t0.i_2?
                                val value = top.c as x_2
                                val undoStack = history.a
                                history.a = t0.i_2(26, undoStack, value)
                                val size = history.c
                                history.c = value.a.b.length + size
                                restored = top.c as x_2
                            } else {
                                restored = null
                            }
                            if (restored != null) {
                                input.k.invoke(restored)
                            }
                        }
                    }
                    // Commands that map to 48 or 49 are accepted without effect, while any
                    // unmapped value throws.
                    48, 49 -> {
                    }
                    else -> throw androidx.datastore.preferences.protobuf.j1_2(0)
                }
                return Unit
            }
            // Fills a lazy list: one header item built from the model and handler, then one item
            // per element of `items`, keyed by `bb.k_2`.
            10 -> {
                val items = first as List<*>
                val model = second as f5.y_2
                val handler = third as v9.e_2
                val listScope = argument as d0.i_2
                val header = t0_2(model, handler)
                d0.i_2.n(listScope, m1.d_2(-1594882661, header, true))
                val size = items.size
                val itemKey = bb.k_2(8, items)
                // The item content captures `items` twice together with the model, and uses
                // discriminator 2.
                val itemContent = b1_2(items, model, items, 2)
                listScope.o(size, null, itemKey, m1.d_2(2039820996, itemContent, true))
                return Unit
            }
            // Adds an `e.e_2` observer built from the context and state to the owner's `g()`, and
            // returns a `y0` tagged 6 that holds the owner and the observer.
            11 -> {
                val lifecycleOwner = second as u_2
                val context = first as Context
                val state = third as c1_2
                val observer = e.e_2(1, context, state)
                lifecycleOwner.g().a(observer)
                return y0(6, lifecycleOwner, observer)
            }
            // Registers `registry` under `key` in the holder's `b` map and returns a `g5.l_2`
            // tagged 1 that holds the holder, the key and the registry.
            12 -> {
                val holder = first as n1.e_2
                val registry = third as n1.j_2
                val key = second
                val registries = holder.b
                // Duplicate keys are rejected before anything is changed. Registering the same key
                // a second time throws and leaves both maps as they were.
                if (registries.b(key)) {
                    throw IllegalArgumentException("Key $key was used multiple times ")
                }
                // Removes `key` from `holder.a` before storing the new registry in `b`.
                holder.a.remove(key)
                registries.m(key, registry)
                return g5.l_2(holder, key, registry, 1)
            }
            // Converts the menu data into menu-scope entries in list order. Components of an
            // unrecognised type are skipped.
            13 -> {
                val data = first as n0.c_2
                val context = second as Context?
                val session = third as n0.g_2
                val menuScope = argument as w.e_2
                val components = data.a
                val size = (components as Collection<*>).size
                for (index in 0 until size) {
                    val component = (components as List<*>)[index] as n0.b_2
                    if (component is n0.d_2) {
                        val label = e1.s_2(1, component)
                        val icon: m1.d_2?
                        if (component.c == 0) {
                            icon = null
                        } else {
                            val iconContent = b0.k1_2(3, component)
                            icon = m1.d_2(-1930700965, iconContent, true)
                        }
                        w.e_2.b(menuScope, label, icon, bb.b_2(26, component, session), 6)
                    } else if (component is n0.h_2) {
                        // `n0.h_2` components are shown only when a Context is available. With a
                        // null context they are omitted.
                        if (context != null) {
                            val actionIndex = component.c
                            val classification = component.b
                            // A negative action index uses the classification's own label and
                            // icon. An index of 0 or more picks that entry of `actions`.
                            if (actionIndex < 0) {
                                val label = e1.s_2(2, classification)
                                val drawable = classification.icon
                                val icon: m1.d_2?
                                if (drawable != null) {
                                    val iconContent = b0.k1_2(4, drawable)
                                    icon = m1.d_2(-1123224187, iconContent, true)
                                } else {
                                    icon = null
                                }
                                w.e_2.b(menuScope, label, icon, bb.b_2(27, context, classification), 6)
                            } else {
                                val action = classification.actions[actionIndex]
                                val primary = actionIndex == 0
                                val label = e1.s_2(3, action)
                                val icon: m1.d_2?
                                if (!primary && !action.shouldShowIcon()) {
                                    icon = null
                                } else {
                                    val iconContent = b0.k1_2(5, action)
                                    icon = m1.d_2(-1261173016, iconContent, true)
                                }
                                w.e_2.b(menuScope, label, icon, p0.d_2(2, action), 6)
                            }
                        }
                    } else if (component is n0.f_2) {
                        // `n0.f_2` components add the fixed `w.b_2.a` entry directly to the
                        // scope's list.
                        menuScope.a.add(w.b_2.a)
                    }
                }
                return Unit
            }
            // Converts the animatable's current value into a position and asks the handler about
            // it. When the handler returns false, a coroutine with `a1.d1_2` for the captured
            // animatable is launched in the scope.
            14 -> {
                val handler = first as w7.i_2
                val coroutineScope = second as b0_2
                val animatable = third as t.c_2
                val position = y6.b_2.L(((argument as t.c_2).d() as w1.a_2).a)
                if (!(handler.invoke(u7.g_2(position)) as Boolean)) {
                    ug.d0_2.z(coroutineScope, null, null, a1.d1_2(animatable, null, 4), 3)
                }
                return Unit
            }
            // Handles the result of a camera permission request. On grant it creates a content URI
            // for a temporary image and launches the capture. On denial it either opens the app's
            // settings page or shows a message.
            15 -> {
                val context = first as Context
                val launcher = second as j_2
                val imageUri = third as c1_2
                val granted = argument as Boolean
                // Only an Activity context can reach the settings branch. Any other Context falls
                // through to the message.
                val activity: Activity?
                if (context is Activity) {
                    activity = context
                } else {
                    activity = null
                }
                if (granted) {
                    // Create a temporary image file and launch with its content URI
                    val authority = f7.q1_2.i(context.packageName, ".file_provider")
                    // The temp file is created in `cacheDir`, and that directory must lie under
                    // one of the provider's configured roots. Otherwise the lookup below throws.
                    val file = File.createTempFile("temp_image_", ".jpg", context.cacheDir)
                    val pathStrategy = FileProvider.c(context, authority)
                    val canonicalPath: String
                    try {
                        canonicalPath = file.canonicalPath
                    } catch (ioException: IOException) {
                        throw IllegalArgumentException("Failed to resolve canonical path for $file")
                    }
                    // Chooses the configured root with the longest path that is a strict directory
                    // prefix of the file. With roots `/a` and `/a/cache`, the file
                    // `/a/cache/x.jpg` matches `/a/cache`.
                    var root: Map.Entry<*, *>? = null
                    for (candidate in (pathStrategy.b as Map<*, *>).entries) {
                        val path = (candidate.value as File).path
                        // The trailing "/" stops a root such as `/a/ca` from matching
                        // `/a/cache/x.jpg`.
                        if (FileProvider.a(canonicalPath).startsWith(FileProvider.a(path) + "/")
                            && (root == null || path.length > (root.value as File).path.length)
                        ) {
                            root = candidate
                        }
                    }
                    if (root == null) {
                        throw IllegalArgumentException(a4.c_2.h("Failed to find configured root that contains ", canonicalPath))
                    }
                    val rootPath = (root.value as File).path
                    // The relative path drops the root and its separator. Root `/a/cache` with
                    // file `/a/cache/temp_image_1.jpg` gives `temp_image_1.jpg`.
                    val relativePath = if (rootPath.endsWith("/")) canonicalPath.substring(rootPath.length)
                    else canonicalPath.substring(rootPath.length + 1)
                    // The root's key and the relative path are URI-encoded separately, and "/" is
                    // left unescaped in the relative part so nested directories survive.
                    val encodedPath = Uri.encode(root.key as String) + "/" + Uri.encode(relativePath, "/")
                    val uri = Uri.Builder().scheme("content").authority(pathStrategy.a).encodedPath(encodedPath).build()
                    if (uri != null) {
                        // The URI is stored in `imageUri` before the launcher starts, so it can be
                        // read after the capture result arrives.
                        imageUri.value = uri
                        launcher.k0(uri)
                    }
                } else if (activity != null && !h2.c_2.X(activity, "android.permission.CAMERA")) {
                    // Reached only when the context is an Activity and `h2.c_2.X` returns false
                    // for the camera permission. It opens the app's details screen in system
                    // settings for this package.
                    val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                    intent.data = Uri.fromParts("package", context.packageName, null)
                    context.startActivity(intent)
                } else {
                    // Shown for a denial from a non-Activity context, or when `h2.c_2.X` returns
                    // true.
                    o8.j_2.O("\u9700\u8981\u76f8\u673a\u6743\u9650\u624d\u80fd\u62cd\u7167")
                }
                return Unit
            }
            // Offers each pointer change to the observer with the captured adjustment. A change
            // the observer accepts is consumed and also flagged in `consumed`.
            16 -> {
                val observer = first as v0.m_2
                val adjustment = second as v0.y_2
                val consumed = third as Ref.BooleanRef
                val change = argument as j2.u_2
                if (observer.a(change.c, adjustment)) {
                    change.a()
                    consumed.element = true
                }
                return Unit
            }
            17 -> return buildTextContextMenu(argument)
            // Writes one parameter, using its mapped property when one exists, and always marks
            // `emitted`.
            18 -> {
                val emitted = first as Ref.BooleanRef
                val writer = third as wa.j_2
                val parameter = argument as a0_2
                emitted.element = true
                // A parameter with a property in the map is written through that property with
                // PUBLIC visibility. Otherwise the parameter writes itself with `false` as the
                // flag.
                val property = (second as Map<*, *>)[parameter.a] as wa.e0_2?
                if (property != null) {
                    wa.e0_2.a(property, writer, p5.t_2.D(wa.t_2.PUBLIC), 8)
                } else {
                    a0_2.a(parameter, writer, false, 2)
                }
                return Unit
            }
            // Performs one step of a programmatic scroll and cancels `job` when the step was not
            // fully consumed.
            19 -> {
                val scrollNode = first as x.h_2
                val job = second as g1_2
                val scrollingLogic = third as x.q1_2
                val delta = argument as Float
                val direction: Float
                // `scrollNode.q` picks the sign, so with `q` false a delta of 10 becomes -10
                // before it is converted. The consumed amount is multiplied back by the same sign,
                // so it can be compared with the caller's delta.
                if (scrollNode.q) {
                    direction = 1.0f
                } else {
                    direction = -1.0f
                }
                val scaledDelta = direction * delta
                val nodeLogic = scrollNode.p
                val offset = nodeLogic.e(nodeLogic.h(scaledDelta))
                val logic = scrollingLogic.a
                val consumedDelta = nodeLogic.g(nodeLogic.e(logic.c(logic.k, offset, 1))) * direction
                // Only the magnitudes are compared. With delta 10 and 6 consumed the job is
                // cancelled with a message that includes both numbers, while full consumption lets
                // it continue.
                if (Math.abs(consumedDelta) < Math.abs(delta)) {
                    ug.d0_2.i(
                        "Scroll animation cancelled because scroll was not consumed (" + consumedDelta + " < "
                            + delta + ")", null, job
                    )
                }
                return Unit
            }
            20 -> return onScrollAnimationFrame(argument)
            else -> {
                // Runs for `switchingIndex` 21 and any other unlisted index. It adds the final
                // pointer change to the velocity tracker, computes a fling velocity capped in both
                // axes, clears the tracker, and sends the velocity to the scroll state's channel.
                val velocityTracker = first as k2.d_2
                val node = second as j2.y_2
                val scrollState = third as h0_2
                wh.l_2.f(velocityTracker, argument as j2.u_2, 0L)
                val pointerNode = node as k0_2
                // The same maximum is used for both axes, taken from `p2.f_2.v` on the pointer
                // node.
                val maximumVelocity = p2.f_2.v(pointerNode).z.e()
                val velocity = velocityTracker.a(fe.h0_2.d(maximumVelocity, maximumVelocity))
                val horizontalTracker = velocityTracker.a
                // Both per-axis trackers and `velocityTracker.c` are cleared after the velocity is
                // read, so the next gesture starts without samples from this one.
                kd.m_2.k0(horizontalTracker.d, null)
                horizontalTracker.e = 0
                val verticalTracker = velocityTracker.b
                kd.m_2.k0(verticalTracker.d, null)
                verticalTracker.e = 0
                velocityTracker.c = 0L
                val channel = scrollState.u
                if (channel != null) {
                    // NaN components are replaced by 0 before sending, so a tracker with too few
                    // samples yields a zero fling on that axis rather than NaN.
                    val finalVelocity = fe.h0_2.d(
                        if (m3.q_2.b(velocity).isNaN()) 0.0f else m3.q_2.b(velocity),
                        if (!m3.q_2.c(velocity).isNaN()) m3.q_2.c(velocity) else 0.0f
                    )
                    // Sent only when the scroll state has a channel. A null channel drops the
                    // computed velocity.
                    channel.n(x.p_2(finalVelocity))
                }
                return Unit
            }
        }
    }
}
