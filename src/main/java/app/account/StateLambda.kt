/*
 * Packs many one-argument callbacks into one class: the integer tag chosen at construction selects
 * a branch of invoke, and the five captured values are cast back to the types that branch expects.
 * Tags 0 to 10 each select a branch, and any other value runs the scroll branch. The branches
 * cover registering a keyed result callback with a registry, launching an image-load effect,
 * handing out runs of list entries, closing a client socket connection, drawing a text cursor,
 * filling paged lazy lists, reacting to permission state for a scan view, wiring a text node,
 * sending a photo, and consuming scroll events. Instances share nothing with each other. State
 * shared with callers lives in the captured MutableState and Ref objects, which several branches
 * write back into.
 */
package app.account

import app.coroutine.k2_2
import app.coroutine.x1_2
import android.content.Context
import android.graphics.Paint
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.chat.ui.ChatComposables
import app.image.ModelHolder
import app.lifecycle.LoadStateEffect
import app.lifecycle.NextNumberLambda
import app.list.PagedItemContent
import app.model.data.User
import app.storage.LocalPhoto
import app.storage.OssScanCallback
import app.ui.ListItemSingletons
import app.user.UserInfoDetails
import app.viewmodel.BindUserInfoUiState
import com.huawei.hms.hmsscankit.RemoteView
import image.painter.PainterState
import k0.v1_2
import kotlin.jvm.internal.Ref
import q2.j2_2
import t.u1_2

/**
 * One-argument callback whose behaviour is chosen by [tag]; the captured values are kept in
 * [arg1]..[arg5].
 */
class StateLambda : (Any?) -> Any? {
    /**
     * Set once per instance and never changed by invoke, so one object always runs the same
     * branch.
     */
    @JvmField
    val tag: Int

    /**
     * arg1 to arg5 are write-once. The type each holds depends on tag, and the constructor used
     * decides which argument lands in which slot.
     */
    @JvmField
    val arg1: Any?

    @JvmField
    val arg2: Any?

    @JvmField
    val arg3: Any?

    @JvmField
    val arg4: Any?

    @JvmField
    val arg5: Any?

    constructor(arg1: Any?, arg2: Any?, arg3: Any?, arg4: Any?, arg5: MutableState<*>, tag: Int) {
        // This constructor stores arguments in slot order and requires a MutableState in arg5.
        this.tag = tag
        this.arg1 = arg1
        this.arg2 = arg2
        this.arg3 = arg3
        this.arg4 = arg4
        this.arg5 = arg5
    }

    /**
     * Here the second argument goes to arg5 and the rest shift down, so callers must match this
     * order or the casts in invoke fail.
     */
    constructor(arg1: Any?, arg5: Any?, arg2: Any?, arg3: Any?, arg4: Any?, tag: Int) {
        this.tag = tag
        this.arg1 = arg1
        this.arg5 = arg5
        this.arg2 = arg2
        this.arg3 = arg3
        this.arg4 = arg4
    }

    constructor(
        permissionState: y7.b_2,
        view: RemoteView?,
        showPermissionRequest: MutableState<*>,
        permissionDenied: MutableState<*>,
        scanResult: MutableState<*>
    ) {
        // Fixed to tag 7. Slots are filled to match what that branch reads: permission state in
        // arg1, view in arg4, request flag in arg5, denied flag in arg2 and scan result in arg3.
        this.tag = 7
        this.arg1 = permissionState
        this.arg4 = view
        this.arg5 = showPermissionRequest
        this.arg2 = permissionDenied
        this.arg3 = scanResult
    }

    /**
     * Every branch casts its captures blindly, so a capture or argument of the wrong type throws
     * ClassCastException only when the callback runs.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        // The result depends on the branch: tag 0 builds a StatesDisposeResult, tags 1 and 7
        // return a k2_2, the default branch returns a Boolean, and the rest return Unit.
        return when (tag) {
            0 -> {
                // The argument is ignored. The result wraps the ui state and four states, with
                // arg5 passed second.
                StatesDisposeResult(
                    arg1 as BindUserInfoUiState,
                    arg5 as MutableState<*>,
                    arg2 as MutableState<*>,
                    arg3 as MutableState<*>,
                    arg4 as MutableState<*>
                )
            }
            1 -> {
                val launcherHolder = arg1 as f.a_2
                val registry = arg2 as e.n_2
                val key = arg3 as String
                val contract = arg4 as i.a_2
                val onResultState = arg5 as MutableState<*>
                // Results are delivered through whatever function callback.a holds at the moment
                // of delivery, not a copy taken here.
                val callback = f.b_2(onResultState)
                val currentOnResult: State<*> = callback.a as MutableState<*>
                val savedResults: Bundle = registry.g
                val codeToKey = registry.a
                val parsedResults = registry.f
                val keyToCode = registry.b
                // A key gets a request code only once. If registry.b already maps it, the existing
                // code is kept, and registry.a and registry.b stay mirror images of each other.
                if (keyToCode.get(key) == null) {
                    // first generated number that is not yet used as a request code
                    val iterator = (qg.k_2.k0(NextNumberLambda(18)) as qg.a_2).iterator()
                    var number: Number
                    do {
                        if (!iterator.hasNext()) {
                            throw NoSuchElementException("Sequence contains no element matching the predicate.")
                        }
                        number = iterator.next() as Number
                    } while (codeToKey.containsKey(number.toInt()))
                    val code = number.toInt()
                    codeToKey.put(code, key)
                    keyToCode.put(key, code)
                }
                // Registers the callback with its contract under the key, replacing any earlier
                // entry for the same key.
                registry.e.put(key, h.b_2(callback, contract))
                // A result already parsed for this key is removed before delivery, so it reaches
                // the callback once.
                if (parsedResults.containsKey(key)) {
                    val pending = parsedResults.get(key)
                    parsedResults.remove(key)
                    (currentOnResult.value as Function1<Any?, Any?>).invoke(pending)
                }
                // On API 34 and later the typed lookup e.i_2.b is used. Older versions read the
                // untyped getParcelable and discard anything that is not an h.a_2, so a wrongly
                // typed entry counts as no result.
                val saved: Any?
                if (Build.VERSION.SDK_INT >= 34) {
                    saved = e.i_2.b(savedResults, key)
                } else {
                    val resultClass = h.a_2::class.java
                    @Suppress("DEPRECATION")
                    val parcelable: Parcelable? = savedResults.getParcelable<Parcelable>(key)
                    saved = if (resultClass.isInstance(parcelable)) parcelable else null
                }
                val result = saved as h.a_2?
                if (result != null) {
                    // The saved raw result is removed before parsing so it is not delivered again.
                    // contract.I turns its two fields into the value handed to the callback.
                    savedResults.remove(key)
                    val parsed = contract.I(result.a, result.b)
                    (currentOnResult.value as Function1<Any?, Any?>).invoke(parsed)
                }
                // The holder receives a launcher bound to the registry, key and contract only
                // after any pending results were delivered.
                launcherHolder.a = h.c_2(registry, key, contract)
                k2_2(1, launcherHolder)
            }
            2 -> {
                val scope = arg1 as ug.b0_2
                val context = arg2 as Context
                val modelHolder = arg3 as ModelHolder
                val painterState = arg4 as PainterState
                val state = arg5 as MutableState<*>
                val loadState = value as i6.h_2
                ug.o0_2.a
                // Starts LoadStateEffect in the captured scope with the new load state, passing
                // xg.m_2.a.f as the second argument.
                ug.d0_2.z(
                    scope,
                    xg.m_2.a.f,
                    null,
                    LoadStateEffect(context, modelHolder, painterState, loadState, state, null, 6),
                    2
                )
                Unit
            }
            3 -> {
                val entryVisited = arg1 as Ref.BooleanRef
                val entries = arg5 as ArrayList<*>
                val nextIndex = arg2 as Ref.IntRef
                val controller = arg3 as i5.i_2
                val bundle = arg4 as Bundle?
                val entry = value as f5.j_2
                // Marks that an entry was seen, even when it is not in the list.
                entryVisited.element = true
                val indexOf = entries.indexOf(entry)
                val restoredEntries: List<*>
                // Entries from nextIndex up to and including the visited entry are handed over,
                // and nextIndex moves past it. With five entries, nextIndex 1 and the entry at
                // index 3, subList(1, 4) yields indices 1 to 3 and nextIndex becomes 4. An entry
                // before nextIndex makes subList throw. An entry not in the list gives an empty
                // list and leaves nextIndex alone.
                if (indexOf != -1) {
                    val start = nextIndex.element
                    val end = indexOf + 1
                    restoredEntries = entries.subList(start, end)
                    nextIndex.element = end
                } else {
                    restoredEntries = emptyList<Any?>()
                }
                // controller.a receives entry.b, the shared bundle, the entry and the run just cut
                // off.
                controller.a(entry.b, bundle, entry, restoredEntries)
                Unit
            }
            4 -> {
                val readChannel = arg1 as io.ktor.utils.io.m_2
                val writeChannel = arg5 as io.ktor.utils.io.m_2
                val socket = arg2 as io.ktor.network.sockets.h_2
                val endpoint = arg3 as io.ktor.client.engine.cio.o_2
                val connections = endpoint.e
                val address = arg4 as io.ktor.network.sockets.i_2
                val cause = value as Throwable?
                val closeCause = if (cause != null) ic.a_2.a(cause) else null
                // A closing error is passed with a message to q_2.a.f and not rethrown. The first
                // failing call skips the close calls after it in this block.
                try {
                    readChannel.cancel(closeCause)
                    io.ktor.utils.io.o0_2.e(writeChannel, closeCause)
                    socket.a.close()
                } catch (closeError: Throwable) {
                    io.ktor.client.engine.cio.q_2.a.f("An error occurred while closing connection", closeError)
                } finally {
                    // Runs whether or not closing failed: the address is removed from the
                    // endpoint's connection table and a counter held on the endpoint is
                    // decremented.
                    connections.B(address)
                    io.ktor.client.engine.cio.o_2.k.decrementAndGet(endpoint)
                }
                Unit
            }
            5 -> {
                val cursorState = arg1 as t0.f_2
                val offsetMapping = arg5 as f3.q_2
                val textValue = arg2 as f3.x_2
                val layoutState = arg3 as k0.v0_2
                val brush = arg4 as x1.n_2?
                val contentScope = value as p2.j0_2
                // contentScope.b() runs first, then the cursor is drawn on the same draw scope.
                contentScope.b()
                val drawScope = contentScope.a_4
                val alpha = cursorState.c.i()
                // Alpha 0 draws nothing, so a hidden cursor costs no layout or paint work.
                if (alpha != 0.0f) {
                    val selection = textValue.b
                    a3.q0_2.c
                    // The caret offset is the high 32 bits of the packed selection value, mapped
                    // through offsetMapping.s before its rectangle is looked up.
                    val offset = offsetMapping.s((selection shr 32).toInt())
                    val layoutResult: v1_2? = layoutState.d()
                    val cursorRect: w1.b_2
                    // Without a layout result the cursor falls back to a zero-size rectangle at
                    // the origin.
                    if (layoutResult != null) {
                        cursorRect = layoutResult.a.c(offset)
                    } else {
                        cursorRect = w1.b_2(0.0f, 0.0f, 0.0f, 0.0f)
                    }
                    // The width is floored to whole pixels and kept at least 1. For example, 0.6
                    // becomes 1 and 2.7 becomes 2.
                    var strokeWidth = Math.floor(contentScope.e0(k0.h1_2.a).toDouble()).toFloat()
                    if (strokeWidth < 1.0f) {
                        strokeWidth = 1.0f
                    }
                    val left = cursorRect.a
                    var halfWidth = strokeWidth / 2
                    var cursorX = left + halfWidth
                    // maxX is the draw width (the high 32 bits of drawScope.d() read as float
                    // bits) minus half the stroke, so the stroke stays inside the bounds.
                    val maxX = Float.fromBits((drawScope.d() shr 32).toInt()) - halfWidth
                    if (cursorX > maxX) {
                        cursorX = maxX
                    }
                    // After clamping to maxX, the position is kept at least halfWidth, and
                    // halfWidth is reused to hold the clamped x. With stroke 3 and rect left 10.2,
                    // x is 11.7, and floor 11 plus 0.5 gives 11.5. With stroke 2 and left 10.2, x
                    // is 11.2 and rint gives 11.
                    if (!(cursorX < halfWidth)) {
                        halfWidth = cursorX
                    }
                    // odd stroke widths are centred on half pixels, even ones on whole pixels
                    val centerX: Float
                    if (strokeWidth.toInt() % 2 == 1) {
                        centerX = Math.floor(halfWidth.toDouble()).toFloat() + 0.5f
                    } else {
                        centerX = Math.rint(halfWidth.toDouble()).toFloat()
                    }
                    val top = cursorRect.b
                    // Points are packed with x float bits in the high 32 bits and y in the low 32
                    // bits. This gives a vertical line from the rectangle's top to its bottom.
                    val start = (centerX.toRawBits().toLong() shl 32) or (top.toRawBits().toLong() and 0xffffffffL)
                    val bottom = cursorRect.d
                    val end = (centerX.toRawBits().toLong() shl 32) or (bottom.toRawBits().toLong() and 0xffffffffL)
                    val canvas = drawScope.a.c
                    // The paint cached on drawScope.d is created once and reused on later draws.
                    var paint: af.g_2? = drawScope.d
                    if (paint == null) {
                        paint = x1.n_2.h()
                        paint.t(1)
                        drawScope.d = paint
                    }
                    val frameworkPaint = paint.b as Paint
                    // With a brush, the brush sets alpha on the paint using the draw size.
                    // Otherwise alpha is set only when the framework paint's 0 to 255 alpha,
                    // scaled to 0 to 1, differs.
                    if (brush != null) {
                        brush.j(alpha, drawScope.d(), paint)
                    } else if (frameworkPaint.alpha / 255.0f != alpha) {
                        paint.j(alpha)
                    }
                    // Each remaining property is written only when it differs from the wanted
                    // value, which avoids redundant writes to the reused paint.
                    if (paint.d != null) {
                        paint.m(null)
                    }
                    if (paint.a != 3) {
                        paint.k(3)
                    }
                    if (frameworkPaint.strokeWidth != strokeWidth) {
                        paint.s(strokeWidth)
                    }
                    if (frameworkPaint.strokeMiter != 4.0f) {
                        frameworkPaint.strokeMiter = 4.0f
                    }
                    if (paint.g() != 0) {
                        paint.q(0)
                    }
                    if (paint.h() != 0) {
                        paint.r(0)
                    }
                    if (paint.e != null) {
                        paint.o(null)
                    }
                    if (!frameworkPaint.isFilterBitmap) {
                        paint.n(1)
                    }
                    canvas.l(start, end, paint)
                }
                Unit
            }
            6 -> {
                val pagingItems = arg1 as l5.b_2
                val userInfo = arg5 as UserInfoDetails
                val user = arg2 as User
                val text = arg3 as String
                val controller = arg4 as f5.y_2
                val listScope = value as d0.i_2
                // Item count and keys come from the paging items. Keys are looked up through x1_2
                // with keySelector, and each item is rendered by PagedItemContent with the
                // captured user data.
                val itemCount = pagingItems.b()
                val keySelector = k0.j1_2(11)
                val itemKey = x1_2(5, keySelector, pagingItems)
                val content = PagedItemContent(pagingItems, userInfo, user, text, controller)
                d0.i_2.p(listScope, itemCount, itemKey, m1.d_2(847927605, content, true), 4)
                Unit
            }
            7 -> {
                val permissionState = arg1 as y7.b_2
                val view = arg4 as RemoteView?
                val showPermissionRequest = arg5 as MutableState<Boolean>
                val permissionDenied = arg2 as MutableState<Boolean>
                val scanResult = arg3 as MutableState<*>
                // Three outcomes follow. Granted hides both prompts and drives the view through
                // create, start and resume, in that order. The ue.c_2.d check, which reads the
                // status again, shows the denied state. Anything else shows the request prompt and
                // calls permissionState.e().
                val status = permissionState.h()
                if (status == y7.d_2.a) {
                    // 有权限，正常显示相机
                    Log.e("SweepScreen", "SweepScreen: 相机权限已授予")
                    showPermissionRequest.value = false
                    permissionDenied.value = false
                    if (view != null) {
                        view.onCreate(null)
                    }
                    if (view != null) {
                        view.onStart()
                    }
                    if (view != null) {
                        view.onResume()
                    }
                } else if (ue.c_2.d(permissionState.h())) {
                    // 已经拒绝，需要手动开启
                    Log.e("SweepScreen", "SweepScreen: 相机权限被拒绝，请手动开启")
                    showPermissionRequest.value = false
                    permissionDenied.value = true
                } else {
                    // 未请求过，申请权限
                    Log.e("SweepScreen", "SweepScreen: 申请相机权限")
                    showPermissionRequest.value = true
                    permissionState.e()
                }
                // Whenever a view exists, the scan callback is attached in every branch and writes
                // into scanResult.
                if (view != null) {
                    view.setOnResultCallback(OssScanCallback(view, scanResult))
                }
                k2_2(9, view)
            }
            8 -> {
                val textValue = arg1 as f3.x_2
                val selectionState = arg5 as t0.b_2
                val options = arg2 as f3.k_2
                val handler = arg3 as f.c_2
                val onChange = arg4 as Function1<*, *>
                val node = value as t0.n_2
                // Copies the current text, options, handler and onChange onto the node. The three
                // owner-derived fields become null when selectionState.a is null.
                val owner = selectionState.a
                node.h = textValue
                node.i_3 = options
                node.c = handler
                node.d = onChange
                node.e_3 = if (owner != null) owner.p else null
                node.f = if (owner != null) owner.q else null
                node.g = if (owner != null) p2.f_2.i(owner, q2.j1_2.s) as j2_2 else null
                Unit
            }
            9 -> {
                val pagingItems = arg1 as l5.b_2
                val userInfo = arg5 as UserInfoDetails
                val user = arg2 as User
                val onItemClick = arg3 as Function1<*, *>
                val onItemAction = arg4 as yd.n_2
                val listScope = value as d0.i_2
                // Emits a fixed leading item, then one item per paging item with a key and a
                // content type both derived through x1_2, then a fixed trailing item. Unlike tag
                // 6, PagedItemContent gets user before userInfo here.
                d0.i_2.n(listScope, ListItemSingletons.leadingItem)
                val itemCount = pagingItems.b()
                val keySelector = u1_2(14)
                val itemKey = x1_2(5, keySelector, pagingItems)
                val typeSelector = ItemTypeLambda(userInfo, 2)
                val itemType = x1_2(4, typeSelector, pagingItems)
                val content = PagedItemContent(pagingItems, user, userInfo, onItemClick, onItemAction)
                listScope.o(itemCount, itemKey, itemType, m1.d_2(496548695, content, true))
                d0.i_2.n(listScope, ListItemSingletons.trailingItem)
                Unit
            }
            10 -> {
                val userInfo = arg1 as UserInfoDetails?
                val user = arg2 as User?
                val sendPhotos = arg3 as yd.r_2
                val context = arg4 as Context
                val photoUri: State<*> = arg5 as MutableState<*>
                // Only a true argument acts. Missing user info or user is checked before the
                // photo, so with everything missing only the user-info toast shows. With all
                // present, one LocalPhoto for the current uri is sent.
                if (value as Boolean) {
                    val uri = photoUri.value as Uri?
                    if (userInfo == null || user == null) {
                        ChatComposables.showToast("暂未获取用户信息")
                    } else if (uri == null) {
                        ChatComposables.showToast("暂未获取图片信息")
                    } else {
                        sendPhotos.g(context, userInfo.id, user.id, h2.c_2.L(LocalPhoto(uri)), null, userInfo)
                    }
                }
                Unit
            }
            else -> {
                // Any tag other than 0 to 10 lands here.
                val scrollLogic = arg1 as m5.a_2
                val latestEvent = arg5 as Ref.ObjectRef<Any?>
                val consumed = arg2 as Ref.FloatRef
                val scrollState = arg3 as x.s1_2
                val changed = arg4 as Ref.BooleanRef
                val delta = value as Float
                // When m5.a_2.f yields no event from scrollLogic.f, the branch returns false
                // without touching the refs.
                val event = m5.a_2.f(scrollLogic.f as wg.l_2)
                if (event != null) {
                    scrollLogic.g(event)
                    // The event is merged into the latest one held in the ref. The merged value's
                    // a is scrolled through scrollState, and the amount consumed is stored.
                    val merged = (latestEvent.element as x.s0_2).a(event)
                    latestEvent.element = merged
                    consumed.element = scrollState.g(scrollState.e(merged.a))
                    // changed records whether x.r0_2.a rejects the gap between consumed and delta,
                    // so it is true when scrolling did not absorb the whole delta as that check
                    // judges it.
                    changed.element = !x.r0_2.a(consumed.element - delta)
                }
                event != null
            }
        }
    }
}
