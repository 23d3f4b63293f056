/*
 * Runs one of twelve callbacks chosen by `kind`, reusing four captured slots whose meaning depends
 * on that kind. `invoke` casts the slots and `p0` to the types its branch expects, so each
 * construction site must fill the slots in the order that branch reads them; a mismatch fails with
 * a ClassCastException on the first call. Several branches report back through `Ref` holders
 * rather than return values: a count, a flag or a running total the caller also holds. The
 * branches cover list-level loading, measured-size summing, navigation, text input session setup,
 * animation frames, photo upload limits, transform interpolation, channel reads and scroll deltas.
 */
package app.chat

import android.content.Context
import android.net.Uri
import android.os.Bundle
import app.coroutine.CoroutineBlock
import app.coroutine.TaggedResult
import app.lambdas.EditCommandLambda
import app.lifecycle.LocalPhoto
import app.logging2.ScreenLogger
import app.model.data.User
import app.user.UserInfoDetails
import app.viewmodel.UserLocationUiState
import java.net.SocketTimeoutException
import java.nio.ByteBuffer
import java.nio.channels.ReadableByteChannel
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref

/**
 * Callback whose behaviour is selected by [kind]; the captured values are kept in
 * [first], [second], [third] and [fourth].
 */
class DispatchLambda : (Any?) -> Any? {

    /**
     * Picks the branch in `invoke`: 0 to 11 have their own branch, and any other value falls
     * through to the final `else` branch.
     */
    val kind: Int

    /**
     * The four slots hold different types per kind and are cast only inside `invoke`, so nothing
     * checks them at construction.
     */
    val first: Any?

    val second: Any?

    val third: Any?

    val fourth: Any?

    constructor(state: e1.c1_2?, first: Any?, second: Any?, third: Any?, kind: Int) {
        // The state argument goes into `fourth`, which is the slot that branches 0, 7 and 9 read
        // as `e1.c1_2`.
        this.kind = kind
        this.fourth = state
        this.first = first
        this.second = second
        this.third = third
    }

    constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    /**
     * `lambdaKind` is never read: this constructor always builds branch 1, whose slot casts match
     * these parameters in order.
     */
    constructor(sizes: ArrayList<*>?, lastIndex: Ref.IntRef?, items: List<*>?, lambdaKind: Int, pagerState: e0.o_2?) {
        this.kind = 1
        this.first = sizes
        this.second = lastIndex
        this.third = items
        this.fourth = pagerState
    }

    /**
     * Every cast below is unchecked against the constructor used, so a slot or `p0` of the wrong
     * type throws when the branch runs.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p0: Any?): Any? {
        // Most branches return Unit; branch 2 returns a TaggedResult and branch 4 returns the
        // result of `k0.e0_2()`.
        return when (this.kind) {
            0 -> {
                // Branch 0 shows the list for the current level, or asks `onLoad(level, parentId)`
                // to fetch it when it is missing or stale.
                val state = this.first as UserLocationUiState

                val onLoad = this.second as Function2<Any?, Any?, Any?>

                val onItemClick = this.third as yd.o_2?

                val selectionState = this.fourth as e1.c1_2?

                val scope = p0 as d0.i_2

                val level = state.level

                val selectedSecond = state.selectedSecondLevel

                val selectedFirst = state.selectedFirstLevel

                // Level 1 has no parent, so any loaded list is shown as is; a null list requests
                // `onLoad(1, 1)`.
                if (level == 1) {

                    val items = state.firstLevelItems

                    if (items != null) {

                        scope.o(

                            items.size,

                            null,

                            ItemCallback(0, items),

                            m1.d_2(802480018, GameCell(items, state, onItemClick, 0), true),

                        )
                    } else onLoad(1, 1)
                }

                // The level checks are separate `if`s, but `level` has only one value, so at most
                // one of them runs; any other level does nothing.
                if (level == 2) {

                    val items = state.secondLevelItems

                    // A non-null but empty list carries no parent and is kept for the selection.
                    if (items != null) {

                        // The loaded list only belongs to the selection if its parent matches
                        val same = selectedFirst != null && (items.isEmpty() || items[0].parentId == selectedFirst.id)

                        // For example, if items[0].parentId is 5 and the selected first-level id
                        // is 7, the list is stale and `onLoad(2, 7)` is requested. With no
                        // first-level selection, `same` is false and `onLoad(2, 0)` is requested.
                        // A null list with no selection loads nothing.
                        if (same) {

                            scope.o(

                                items.size,

                                null,

                                ItemCallback(1, items),

                                m1.d_2(802480018, GameCell(items, state, onItemClick, 1), true),

                            )
                        } else onLoad(2, selectedFirst?.id ?: 0)
                    } else if (selectedFirst != null) onLoad(2, selectedFirst.id)
                }

                // Same staleness check as level 2, keyed on the second-level selection; its cells
                // are built with LazyItemContent and also receive `selectionState`.
                if (level == 3) {

                    val items = state.thirdLevelItems

                    if (items != null) {

                        val same = selectedSecond != null && (items.isEmpty() || items[0].parentId == selectedSecond.id)

                        if (same) {

                            scope.o(

                                items.size,

                                null,

                                ItemCallback(2, items),

                                m1.d_2(802480018, LazyItemContent(items, state, onItemClick, selectionState, 0), true),

                            )
                        } else onLoad(3, selectedSecond?.id ?: 0)
                    } else if (selectedSecond != null) onLoad(3, selectedSecond.id)
                }

                Unit
            }

            1 -> {
                // Branch 1 sums one packed dimension over every value in `layout.e` and records
                // the total for this call.
                val sizes = this.first as MutableList<Any?>?

                val lastIndex = this.second as Ref.IntRef

                val items = this.third as List<*>

                val pagerState = this.fourth as e0.o_2

                val layout = p0 as f0.b1_2

                // A null `layout.e` gives a count of 0, so a total of 0 is still recorded.
                val valueCount = layout.e?.a() ?: 0

                var total = 0

                for (index in 0 until valueCount) {

                    // Each packed value keeps one dimension in the lower and one in the upper 32 bits
                    val packed = layout.e?.b(index) ?: 0L

                    // For example, packed 0x0000000A00000014 adds 20 (the lower half) when
                    // `pagerState.q` is Vertical, and 10 (the upper half) otherwise.
                    total += if (pagerState.q == x.x0.Vertical) (packed and 0xFFFFFFFFL).toInt()
                    else (packed shr 32).toInt()
                }

                // If `sizes` is null the total is dropped, but `lastIndex` below still advances.
                sizes?.add(total)

                // Advances by one per call and stops at `items.size`, so after more calls than
                // items it stays at the item count.
                if (lastIndex.element != items.size) lastIndex.element++

                Unit
            }

            2 -> {
                // Branch 2 builds an `e1.u0_2` from the three captured values, stores it in
                // `holder.c`, and returns the holder tagged with 5; `p0` is only cast.
                val holder = this.first as f0.l0_2

                val delegate = this.second as f0.w_2?

                val layoutResult = this.third as n2.m1_2?

                val owner = this.fourth as f0.c1_2?

                p0 as e1.j0_2?

                holder.c = e1.u0_2(delegate, layoutResult, owner)

                TaggedResult(5, holder)
            }

            3 -> {
                // Branch 3 sets the shared flag before calling the navigator, so the caller sees
                // it set even if `navigator.a` throws.
                val navigated = this.first as Ref.BooleanRef

                val navigator = this.second as i5.i_2

                val destination = this.third as f5.t_2?

                val args = this.fourth as Bundle?

                val entry = p0 as f5.j_2

                navigated.element = true

                navigator.a(destination, args, entry, kd.w_2.a)

                Unit
            }

            4 -> {
                // Branch 4 opens an input session only when `fieldState.b()` is true; in both
                // cases it returns `k0.e0_2()`.
                val fieldState = this.first as k0.v0_2

                val inputService = this.second as f3.y_2

                val value = this.third as f3.x_2?

                val imeOptions = this.fourth as f3.k_2?

                p0 as e1.j0_2?

                if (fieldState.b()) {

                    val processor = fieldState.d

                    val onValueChange = fieldState.v

                    val onImeAction = fieldState.w

                    // The edit-command callback is built before the session exists, so it gets
                    // this empty ref and can read the session only after `element` is filled
                    // below.
                    val sessionRef = Ref.ObjectRef<Any?>()

                    val onEditCommand = EditCommandLambda(processor, onValueChange, sessionRef, 8)

                    val platformService = inputService.a

                    platformService.e(value, imeOptions, onEditCommand, onImeAction)

                    val session = f3.d0_2(inputService, platformService)

                    // The new session is stored in three places: the service's `b`, the callback's
                    // ref and `fieldState.e`. All three refer to the same object.
                    inputService.b.set(session)

                    sessionRef.element = session

                    fieldState.e = session
                }

                k0.e0_2()
            }

            5 -> {
                // Branch 5 starts a CoroutineBlock of kind 27 with the target and both texts
                // through `ug.d0_2.z`; `p0` is only cast.
                val scope = this.first as ug.b0_2?

                val target = this.second as q2.e1_2?

                val firstText = this.third as String?

                val secondText = this.fourth as String?

                p0 as w1.a_2?

                ug.d0_2.z(scope, null, null, CoroutineBlock(target, firstText, secondText, null, 27), 3)

                Unit
            }

            6 -> {
                // Branch 6 compares the value `t.c_2.a` returns for the scope's current value
                // against that current value, and acts on any difference.
                val animatable = this.first as t.c_2

                val targetState = this.second as t.k_2

                val onUpdate = this.third as ((Any?) -> Any?)?

                val clamped = this.fourth as Ref.BooleanRef

                val scope = p0 as t.i_2

                val internalState = animatable.c

                t.d_2.r(scope, internalState)

                val current = scope.e

                val newValue = t.c_2.a(animatable, current.getValue())

                // On a changed value, both states are written before `onUpdate` runs, so it sees
                // the new value; then `scope.a()` is called and the shared flag is set. An
                // unchanged value only calls `onUpdate`.
                if (newValue != current.getValue()) {

                    internalState.b.setValue(newValue)

                    targetState.b.setValue(newValue)

                    onUpdate?.invoke(animatable)

                    scope.a()

                    clamped.element = true
                } else onUpdate?.invoke(animatable)

                Unit
            }

            7 -> {
                // Branch 7 takes a frame time in `p0`; a non-null `pausedState` replaces it with
                // the stored offset as the play time.
                val pausedState = this.fourth as e1.c1_2

                val transition = this.first as t.f0_2

                val durationScale = this.second as Ref.FloatRef

                val scope = this.third as ug.b0_2

                val frameTime = p0 as Long

                val offset = pausedState.getValue() as e1.s2?

                val playTime = if (offset != null) (offset.getValue() as Number).toLong() else frameTime

                val startTime = transition.c

                val animations = transition.a

                // `Long.MIN_VALUE` marks a transition that has not started. A change in the scale
                // also restarts it: the start becomes this frame, and every entry's `g` is set so
                // the entry re-bases its own start on the next timed pass.
                if (startTime == Long.MIN_VALUE || durationScale.element != t.d_2.n(scope.coroutineContext)) {

                    transition.c = frameTime

                    val entries = animations.a

                    for (i in 0 until animations.c) (entries[i] as t.d0_2).g = true

                    durationScale.element = t.d_2.n(scope.coroutineContext)
                }

                val scale = durationScale.element

                // With a scale of 0, every entry jumps straight to `e.c` and stays marked for
                // re-basing; `transition.d` is not updated on this path.
                if (scale == 0.0f) {

                    val entries = animations.a

                    for (i in 0 until animations.c) {

                        val entry = entries[i] as t.d0_2

                        entry.d.setValue(entry.e.c)

                        entry.g = true
                    }
                } else {

                    // For example, a play time of 1000, a start of 200 and a scale of 2 give 400.
                    val scaledTime = ((playTime - transition.c) / scale).toLong()

                    val entries = animations.a

                    var allFinished = true

                    for (i in 0 until animations.c) {

                        val entry = entries[i] as t.d0_2

                        // Finished entries are skipped. A marked entry takes the current scaled
                        // time as its own start, so its first entry play time is 0.
                        if (!entry.f) {

                            entry.i.b.setValue(false)

                            if (entry.g) {

                                entry.g = false

                                entry.h = scaledTime
                            }

                            val entryPlayTime = scaledTime - entry.h

                            entry.d.setValue(entry.e.f(entryPlayTime))

                            entry.f = entry.e.e(entryPlayTime)
                        }

                        // `transition.d` ends up true while any entry is still unfinished.
                        if (!entry.f) allFinished = false
                    }

                    transition.d.setValue(!allFinished)
                }

                Unit
            }

            8 -> {
                // Branch 8 receives a list of picked Uris; a null list does nothing.
                val userInfo = this.first as UserInfoDetails?

                val user = this.second as User?

                val onUpload = this.third as yd.r_2

                val context = this.fourth as Context?

                val uris = p0 as List<*>?

                if (uris != null) {

                    // More than 9 Uris only shows a toast, so 10 picks upload nothing while 9 are
                    // allowed. An empty list still calls `onUpload` when both users are known.
                    if (uris.size > 9) {

                        ScreenLogger.showToast("上传失败！！最多只能上传9 张图片请重新选择！！！")
                    } else if (userInfo != null && user != null) {

                        val userId = userInfo.id

                        val otherId = user.id

                        // Each element is cast to Uri, so a non-Uri element throws before any
                        // upload starts.
                        val photos = uris.map { LocalPhoto(it as Uri) }

                        onUpload.g(context, userId, otherId, photos, null, userInfo)
                    } else {

                        ScreenLogger.showToast("暂未获取用户信息")
                    }
                }

                Unit
            }

            9 -> {
                // Branch 9 shows the list from `itemsState` with no loading or staleness check; a
                // null value there fails the non-null List cast.
                val itemsState = this.fourth as e1.c1_2

                val primaryState = this.first as e1.c1_2?

                val secondaryState = this.second as e1.c1_2?

                val extraState = this.third as e1.c1_2?

                val scope = p0 as d0.i_2

                val items = itemsState.getValue() as List<*>

                scope.o(

                    items.size,

                    null,

                    ItemCallback(12, items),

                    m1.d_2(802480018, LazyItemContent(items, primaryState, secondaryState, extraState), true),

                )

                Unit
            }

            10 -> {
                // Branch 10 interpolates between two transforms by `fraction`, checks that their
                // origins are compatible, logs the result at Verbose level, and passes it to
                // `state.j`.
                val start = this.first as u7.l_2

                val stop = this.second as u7.l_2

                val state = this.third as w7.r_2

                val caller = this.fourth as String?

                val fraction = p0 as Float

                val startRotation = start.c

                val startScale = start.a

                val startRotationOrigin = start.e

                val stopRotation = stop.c

                val stopScale = stop.a

                val stopRotationOrigin = stop.e

                val startScaleOrigin = start.d

                var scaleOrigin = stop.d

                // Differing scale origins are rejected unless at least one scale equals
                // `u7.j_2.b()`.
                if (!u7.m_2.a(startScaleOrigin, scaleOrigin)) {

                    if (!u7.i_2.a(startScale, u7.j_2.b()) && !u7.i_2.a(stopScale, u7.j_2.b())) {

                        throw IllegalArgumentException(
                            "When both start and stop TransformCompat's scale are not empty, their scaleOrigin must be the same: start.scaleOrigin=" +
                                u7.m_2.b(startScaleOrigin) + ", stop.scaleOrigin=" + u7.m_2.b(scaleOrigin)
                        )
                    }
                }

                if (!u7.m_2.a(startRotationOrigin, stopRotationOrigin) && startRotation != 0.0f && stopRotation != 0.0f) {

                    throw IllegalArgumentException(
                        "When both start and stop TransformCompat's rotation are not zero, their rotationOrigin must be the same: start.rotationOrigin=" +
                            u7.m_2.b(startRotationOrigin) + ", stop.rotationOrigin=" + u7.m_2.b(stopRotationOrigin)
                    )
                }

                // When the origins differ, the origin of the side whose scale is not `u7.j_2.b()`
                // is kept: the start's origin if the stop scale equals it, otherwise the stop's
                // origin.
                if (!u7.m_2.a(startScaleOrigin, scaleOrigin)) {

                    if (u7.i_2.a(stopScale, u7.j_2.b())) scaleOrigin = startScaleOrigin
                } else {

                    scaleOrigin = startScaleOrigin
                }

                // For example, a start rotation of 0 and a stop rotation of 90 with differing
                // origins use the stop's rotation origin.
                val rotationOrigin =
                    if (!u7.m_2.a(startRotationOrigin, stopRotationOrigin) && stopRotation != 0.0f) stopRotationOrigin
                    else startRotationOrigin

                // Each of the two components read through `u7.i_2.b` and `u7.i_2.c` is
                // interpolated separately with `wh.l_2.J`, and the offset below is built the same
                // way.
                val scale = u7.j_2.a(
                    wh.l_2.J(u7.i_2.b(startScale), u7.i_2.b(stopScale), fraction),
                    wh.l_2.J(u7.i_2.c(startScale), u7.i_2.c(stopScale), fraction),
                )

                val startOffset = start.b

                val stopOffset = stop.b

                val offset = fe.h0_2.c(
                    wh.l_2.J(u7.g_2.b(startOffset), u7.g_2.b(stopOffset), fraction),
                    wh.l_2.J(u7.g_2.c(startOffset), u7.g_2.c(stopOffset), fraction),
                )

                val rotation = wh.l_2.J(startRotation, stopRotation, fraction)

                val transform = u7.l_2(scale, offset, rotation, scaleOrigin, rotationOrigin)

                val logger = state.a

                val logLevel = u7.e_2.Verbose

                // The message is built and logged only when Verbose is at or above the logger's
                // level `c`.
                if (logLevel.compareTo(logger.c) >= 0) {

                    val message = "ZoomableState. " + caller + ". animated running. fraction=" + fraction +
                        ", userTransform=" + ScreenLogger.describe(transform)

                    logger.b.a(logLevel, logger.a, message)
                }

                state.j(transform)

                Unit
            }

            11 -> {
                // Branch 11 reads from the channel into the passed buffer and stores the byte
                // count in the shared ref.
                val bytesRead = this.first as Ref.IntRef

                val channel: ReadableByteChannel = this.second as ci.l_2

                val request = this.third as fc.d_2?

                val context = this.fourth as nd.i_2?

                val buffer = p0 as ByteBuffer?

                val read = try {

                    channel.read(buffer)
                } catch (cause: Throwable) {

                    // A cancelled job reports its cancellation instead of the read failure
                    var error = cause

                    // If looking up the cancellation fails, `runCatching` yields null and the
                    // original read error is kept.
                    val cancellation = runCatching { ug.d0_2.s(context).getCancellationException() }
                        .getOrNull() as CancellationException?

                    if (cancellation != null) error = cancellation

                    // A timeout is wrapped through `yb.q0_2.b` together with the request; any
                    // other error is rethrown unchanged.
                    throw if (error is SocketTimeoutException) yb.q0_2.b(request, error) else error
                }

                bytesRead.element = read

                Unit
            }

            else -> {
                // The fallback branch serves any `kind` outside 0 to 11 and tracks how much of the
                // scope's value has been consumed so far.
                val consumed = this.first as Ref.FloatRef

                val flingBehavior = this.second as m5.a_2

                val scrollScope = this.third as x.q1_2?

                val onDelta = this.fourth as ab.g0_2

                val scope = p0 as t.i_2

                // Only the part of the current value not yet consumed is offered to the fling
                // behavior.
                val delta = (scope.e.getValue() as Number).toFloat() - consumed.element

                if (!x.r0_2.a(delta)) {

                    // When the leftover after `flingBehavior.c` fails `x.r0_2.a`, the scope is
                    // stopped and the branch returns early, without adding the delta or calling
                    // `onDelta`.
                    if (!x.r0_2.a(delta - flingBehavior.c(scrollScope, delta))) {

                        scope.a()

                        return Unit
                    }

                    consumed.element += delta
                }

                // `onDelta` receives the running total, and a true result stops the scope.
                if (onDelta.invoke(consumed.element) as Boolean) scope.a()

                Unit
            }
        }
    }
}
