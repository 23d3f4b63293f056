/*
 * Groups twenty-nine one-argument callbacks plus a default branch in one function class. The
 * constructor stores a case selector a and two captured values b and c. invoke casts b, c and its
 * argument p1 to the types the chosen case expects, so a wrong pairing fails with
 * ClassCastException. Cases range over TLS setup, channel reads, placing items in layout and list
 * scopes, styling link ranges, clipping text highlights, decoding a code from an image Uri, click
 * debouncing, launching coroutines, drawing, and building a text selection menu. Any a outside
 * 0..28 runs the final branch.
 */
package io.ktor.client.engine.cio

import app.lambdas.o0_2
import app.account.b1_2
import app.account.y0
import android.content.Context
import android.graphics.ImageDecoder
import android.net.Uri
import android.util.Log
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions
import e1.g1_2
import e1.h1_2
import e1.i1_2
import f5.y_2
import io.ktor.utils.io.l0_2
import java.nio.ByteBuffer
import java.nio.channels.ReadableByteChannel
import k0.c1_2
import k0.s0_2
import k0.w0
import k0.w1_2
import k0.x0
import k0.x1_2
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import n2.a1_2
import n2.z0_2
import q.e0_2
import q2.e1_2
import rc.a0_2
import rc.d0_2
import t.f0_2
import t.j1_2
import t.m1_2
import t.n1_2
import t.o1_2
import app.coroutines2.t0_2
import app.coroutines2.x_2
import x1.g0_2

/**
 * 多功能方法，根据 [a] 选择具体实现
 */
class g_2(@JvmField val a: Int, @JvmField val b: Any?, @JvmField val c: Any?) : (Any?) -> Any? {

    /**
     * The first parameter is discarded and the rest are passed to the primary constructor in the
     * order (a, b, c).
     */
    constructor(ignored: Any?, b: Any?, c: Any?, a: Int) : this(a, b, c)

    /**
     * Most branches end in Unit. Cases 12, 14, 15, 16, 17 and 18 return the object they build
     * last.
     */
    override fun invoke(p1: Any?): Any? {
        return when (a) {
            0 -> {
                val endpoint = b as o_2
                val address = c as io.ktor.network.sockets.i_2
                val tlsConfig = p1 as d0_2
                // 复制 https 配置，未指定 serverName 时使用目标主机名
                val https = endpoint.d.b
                // addAll appends, so entries already in tlsConfig.a are kept and duplicates are
                // not removed.
                tlsConfig.a.addAll(https.a)
                tlsConfig.b = https.b
                // Example: if https.c is null, tlsConfig.c ends up as address.a.hostName;
                // otherwise it keeps the configured name.
                var serverName = https.c
                tlsConfig.c = serverName
                if (serverName == null) {
                    serverName = address.a.hostName
                }
                tlsConfig.c = serverName
                Unit
            }

            1 -> {
                // The IntRef carries the read count out of the lambda so the caller can check it
                // after invoke returns.
                val bytesRead = b as Ref.IntRef
                val channel = c as ReadableByteChannel
                val buffer = p1 as ByteBuffer

                // 更新读取到的字节数
                bytesRead.element = channel.read(buffer)
                Unit
            }

            2 -> {
                val entries = b as List<*>
                val state = c as x0
                val scope = p1 as z0_2

                // A null result from s0_2.n means nothing is placed.
                val pairs = s0_2.n(entries, state.a)
                if (pairs != null) {
                    for (index in 0 until pairs.size) {
                        val pair = pairs[index] as Pair<*, *>
                        val line = pair.first as a1_2
                        // A null position lambda places the line at 0L. Otherwise the lambda runs
                        // at placement time and the packed long in its result is used.
                        val position = pair.second as (() -> Any?)?
                        z0_2.h(scope, line, if (position != null) (position.invoke() as m3.j_2).a else 0L)
                    }
                }
                Unit
            }

            3 -> {
                val linkRange = b as a3.f_2
                val interaction = (c as w0).b
                val builder = p1 as c1_2

                val link = linkRange.a as a3.o_2
                val baseStyle = link.b()?.a
                // Bits of interaction.i() choose which extra styles stack onto the base style,
                // each merged onto the previous with c(): bit 1 adds b, bit 2 adds c, bit 4 adds
                // d. Example: i() = 5 gives base.c(b), then .c(null), then .c(d), so c is skipped.
                var mergedStyle = if ((interaction.i() and 1) != 0) link.b()?.b else null
                if (baseStyle != null) {
                    mergedStyle = baseStyle.c(mergedStyle)
                }
                var secondStyle = if ((interaction.i() and 2) != 0) link.b()?.c else null
                if (mergedStyle != null) {
                    secondStyle = mergedStyle.c(secondStyle)
                }
                val thirdStyle = if ((interaction.i() and 4) != 0) link.b()?.d else null
                val style = if (secondStyle != null) secondStyle.c(thirdStyle) else thirdStyle

                val changed = kotlin.jvm.internal.t_2()
                val current = builder.a
                // Each range in the editor is converted with a(Int.MIN_VALUE), passed through
                // transform and written back in place. builder.b is then replaced with the rebuilt
                // result.
                val transform = f.c_2(changed, linkRange, style, 7)
                val editor = a3.e_2(current)
                val ranges = editor.c
                for (index in 0 until ranges.size) {
                    val range = transform.invoke((ranges[index] as a3.d_2).a(Int.MIN_VALUE)) as a3.f_2
                    ranges[index] = a3.d_2(range.a, range.b, range.c, range.d)
                }
                builder.b = editor.g()
                Unit
            }

            4 -> {
                val textState = b as x1_2
                val range = c as a3.f_2
                val drawScope = p1 as g0_2

                val text = textState.b
                val layoutState = textState.a
                val layout = layoutState.value as o0_2?
                val layoutText = layout?.a?.a
                var path: x1.h_2? = null
                // The highlight path is built only when the current layout was made from this same
                // text, so a layout that is out of date is never used for clipping.
                if (text == layoutText) {
                    val currentLayout = layoutState.value as o0_2?
                    if (currentLayout != null) {
                        val multiParagraph = currentLayout.b
                        val visibleRange = x1_2.c(range, currentLayout)
                        if (visibleRange != null) {
                            val end = visibleRange.c
                            val start = visibleRange.b
                            path = currentLayout.i(start, end)
                            val startBox = currentLayout.b(start)
                            val lastIndex = end - 1
                            val endBox = currentLayout.b(lastIndex)
                            // When d gives the same value for start and for the last index, the
                            // path is shifted by the smaller of the two box a values. Otherwise
                            // the horizontal shift is 0.
                            val left = if (multiParagraph.d(start) == multiParagraph.d(lastIndex)) Math.min(endBox.a, startBox.a) else 0.0f
                            // XOR with the sign bit of each 32-bit half negates both floats. For
                            // example, left 10f and top 20f translate the path by (-10f, -20f).
                            val top = startBox.b
                            // 高 32 位为 -left，低 32 位为 -top
                            path.g(((top.toRawBits().toLong() and 0xffffffffL) or (left.toRawBits().toLong() shl 32)) xor 0x8000000080000000UL.toLong())
                        }
                    }
                }
                // With no matching layout or no visible range, the path stays null and drawScope
                // is left untouched.
                if (path != null) {
                    val outline = w1_2(path)
                    drawScope.o(outline)
                    drawScope.e(true)
                }
                Unit
            }

            5 -> {
                val fixed = b as List<*>?
                val lazy = c as List<*>?
                val scope = p1 as z0_2

                if (fixed != null) {
                    for (index in 0 until fixed.size) {
                        val pair = fixed[index] as Pair<*, *>
                        z0_2.h(scope, pair.first as a1_2, (pair.second as m3.j_2).a)
                    }
                }

                if (lazy != null) {
                    for (index in 0 until lazy.size) {
                        val pair = lazy[index] as Pair<*, *>
                        val line = pair.first as a1_2
                        val position = pair.second as (() -> Any?)?
                        z0_2.h(scope, line, if (position != null) (position.invoke() as m3.j_2).a else 0L)
                    }
                }
                Unit
            }

            6 -> {
                val context = b as Context
                val outcome = c as e1.c1_2
                val uri = p1 as Uri?

                if (uri != null) {
                    // 图像解码器
                    val source = ImageDecoder.createSource(context.contentResolver, uri)
                    // A failure to decode the image is not caught here and propagates out of
                    // invoke. A null uri skips all decoding.
                    val bitmap = ImageDecoder.decodeBitmap(source, ka.u_2())
                    // 分析扫码结果
                    val results = ScanUtil.decodeWithBitmap(
                        context,
                        bitmap,
                        HmsScanAnalyzerOptions.Creator().create())
                    // Only the first ScanUtil result is reported. A null or empty result list
                    // leaves outcome unchanged.
                    if (!results.isNullOrEmpty()) {
                        val originalValue = results[0].originalValue
                        Log.e("SweepScreen", "SweepScreen: 本地图片扫码结果" + originalValue)
                        outcome.setValue("本地图片扫码结果" + originalValue)
                    }
                }
                Unit
            }

            7 -> {
                val items = b as o1.q_2
                val owner = c as y_2
                val gridScope = p1 as e0.h_2

                // The item count and a key function derived from items are registered in one call,
                // together with the composed item content.
                val size = items.size
                val key = bb.k_2(7, items)
                val content = b1_2(items, owner, items, 1)
                val itemContent = m1.d_2(-1942245546, content, true)
                gridScope.c.a(size, e0.f_2(null, e0.h_2.d, key, itemContent))
                Unit
            }

            8 -> {
                val widthState = b as h1_2
                val offsetState = c as g1_2
                val coordinates = p1 as n2.y_2

                // The high 32 bits of l() are taken as an int width, and the offset is set to its
                // negation. Example: high half 300 gives width 300 and offset -300f.
                widthState.j((coordinates.l() shr 32).toInt())
                offsetState.j(-(coordinates.l() shr 32).toInt().toFloat())
                Unit
            }

            9 -> {
                val onClick = b as (() -> Any?)?
                val lastClickTime = c as i1_2

                // 800 毫秒内的重复点击不处理
                val currentTimeMillis = System.currentTimeMillis()
                // Example: last click at 1000 and now 1500 gives 500, so the click is ignored. Now
                // 1800 passes, stores 1800 and runs onClick. The timestamp is updated even when
                // onClick is null.
                if (currentTimeMillis - lastClickTime.i() >= 800L) {
                    lastClickTime.j(currentTimeMillis)
                    onClick?.invoke()
                }
                Unit
            }

            10 -> {
                // 消息列表
                val messageList = b as List<*>
                val owner = c as y_2
                val listScope = p1 as d0.i_2

                // For an empty list, a single placeholder entry replaces the item list.
                if (!messageList.isEmpty()) {
                    val size = messageList.size
                    val itemContent = ka.l_2(messageList, owner, 1)
                    d0.i_2.p(listScope, size, null, m1.d_2(-119385166, itemContent, true), 6)
                } else {
                    // 若消息为空
                    d0.i_2.n(listScope, p9.k_2.c)
                }
                Unit
            }

            11 -> {
                val coroutineScope = b as a0_2
                val channel = c as l0_2

                // The closer runs as a child of coroutineScope. invoke returns without waiting for
                // it.
                coroutineScope.launch(
                    CoroutineName("cio-tls-closer"),
                    block = p9.s_2(coroutineScope, channel, null, 14) as suspend CoroutineScope.() -> Unit
                )
                Unit
            }

            12 -> {
                val offsetX = b as t.c_2
                val offsetY = c as t.c_2

                val x = i.a_2.M((offsetX.d() as Number).toFloat())
                // x goes in the high 32 bits and y in the low 32 bits. The mask stops a negative y
                // from sign-extending over x; for example, y = -1 fills only the low half with
                // ones.
                val packed = (i.a_2.M((offsetY.d() as Number).toFloat()).toLong() and 0xffffffffL) or (x.toLong() shl 32)
                m3.j_2(packed)
            }

            13 -> {
                val action = b as (Any?) -> Any?
                val next = c as aa.b_2
                val target = p1 as vb.g_2

                // action always sees target before next does.
                action.invoke(target)
                next.invoke(target)
                Unit
            }

            14 -> {
                val owner = b as f0_2
                val animation = c as t.d0_2

                // The animation is registered and the flag set before the returned y0 object is
                // created.
                owner.a.b(animation)
                owner.b.setValue(true)
                y0(9, owner, animation)
            }

            15 -> {
                val scope = b as CoroutineScope
                val transition = c as o1_2

                // UNDISPATCHED runs the block on the calling thread up to its first suspension
                // before launch returns. A fresh n1_2 is then returned.
                scope.launch(
                    start = CoroutineStart.UNDISPATCHED,
                    block = g5.u_2(transition, null) as suspend CoroutineScope.() -> Unit
                )
                n1_2()
            }

            16 -> {
                val transition = b as o1_2
                val animation = c as m1_2

                // The animation is added to transition.i_3 before the y0 object is built around
                // the same pair.
                transition.i_3.add(animation)
                y0(12, transition, animation)
            }

            17 -> {
                val transition = b as o1_2
                val child = c as o1_2

                // The child is appended to transition.j before the y0 object is returned.
                transition.j.add(child)
                y0(10, transition, child)
            }

            18 -> {
                val transition = b as o1_2
                val deferred = c as j1_2

                // Unlike cases 16 and 17, nothing is added to a list here; only the y0 object is
                // returned.
                y0(11, transition, deferred)
            }

            19 -> {
                val owner = b as y_2
                val lastClickTime = c as i1_2

                // 800 毫秒内的重复点击不处理
                val currentTimeMillis = System.currentTimeMillis()
                // This is the same 800 ms gate as case 9, but a passing click calls
                // k9.c_2.b(owner).
                if (currentTimeMillis - lastClickTime.i() >= 800L) {
                    lastClickTime.j(currentTimeMillis)
                    k9.c_2.b(owner)
                }
                Unit
            }

            20 -> {
                val item = b as w9.p_2?
                val onChange = c as (Any?) -> Any?

                if (item != null) {
                    onChange.invoke(item.a)
                }
                Unit
            }

            21 -> {
                val path = b as x1.h_2
                val brush = c as x1.n_2
                val drawScope = p1 as p2.j0_2

                // drawScope.b() runs before the fill in this case and in case 22, which fills
                // outline.e instead of a bare path.
                drawScope.b()
                z1.d_2.A0(drawScope, path, brush, 0.0f, null, 60)
                Unit
            }

            22 -> {
                val outline = b as x1.c0_2
                val brush = c as x1.n_2
                val drawScope = p1 as p2.j0_2

                drawScope.b()
                z1.d_2.A0(drawScope, outline.e, brush, 0.0f, null, 60)
                Unit
            }

            23 -> {
                val registry = b as z.j_2
                val entry = c as z.h_2

                registry.c(entry)
                Unit
            }

            24 -> {
                val scope = b as q.a0_2
                val selection = c as x_2
                val layout = p1 as v0.u_2

                // The selection covers offsets 0 through the full length of the layout's text.
                v0.n_2.m(scope, selection, layout, 0, layout.f.a.a.b.length)
                Unit
            }

            25 -> {
                val scope = b as CoroutineScope
                val clipboard = c as e1_2
                val text = p1 as a3.h_2

                // The clipboard write starts on the calling thread and may finish later. invoke
                // returns Unit at once.
                scope.launch(
                    start = CoroutineStart.UNDISPATCHED,
                    block = v0.d0_2(clipboard, text, null, 0) as suspend CoroutineScope.() -> Unit
                )
                Unit
            }

            26 -> {
                val stateValue = b as t0_2
                val onChange = c as (Any?) -> Any?
                val current = p1 as x_2

                // 更新状态值
                stateValue.m(current)
                onChange.invoke(current)
                Unit
            }

            27 -> {
                // 文本工具条
                val manager = b as t0_2
                val context = c as Context
                val menuScope = p1 as m0.a_2

                // menuScope.a() is called both before and after the items are added.
                menuScope.a()
                val items: e0_2 = menuScope.a

                val canCopy = manager.i()
                val copyAction = v0.e0_2(manager, 5)
                val resources = context.resources
                // copyItem is built even when canCopy is false, but it is added only when canCopy
                // is true.
                val copyItem = v0.w0(copyAction, null, 0)
                if (canCopy) {
                    val copyLabel = resources.getString(android.R.string.copy)
                    items.a(n0.d_2(n0.e_2.b, copyLabel, android.R.attr.actionModeCopyDrawable, copyItem))
                }

                val registry = manager.a
                val selectables = registry.c(manager.k())
                // 是否所有文本都已被选中
                var allSelected = true
                // Selectables with empty text are skipped. An empty list leaves allSelected true,
                // so no select-all entry is offered.
                if (!selectables.isEmpty()) {
                    for (index in 0 until selectables.size) {
                        val selectable = selectables[index] as v0.o_2
                        val selectableText = selectable.d()
                        if (selectableText.b.length != 0) {
                            val selection = registry.a().e(selectable.a) as x_2?
                            if (selection == null || Math.abs(selection.a.b - selection.b.b) != selectableText.b.length) {
                                allSelected = false
                                break
                            }
                        }
                    }
                }

                val selectAllState = v0.e0_2(manager, 6)
                val selectAllClick = v0.e0_2(manager, 7)
                val selectAllResources = context.resources
                val selectAllItem = v0.w0(selectAllClick, selectAllState, 0)
                if (!allSelected) {
                    val selectAllLabel = selectAllResources.getString(android.R.string.selectAll)
                    items.a(n0.d_2(n0.e_2.d, selectAllLabel, android.R.attr.actionModeSelectAllDrawable, selectAllItem))
                }
                menuScope.a()
                Unit
            }

            28 -> {
                val dispatcher = b as vg.d_2
                val task = c as ah.a_2

                // 移除
                dispatcher.c.removeCallbacks(task)
                Unit
            }

            else -> {
                val owner = b as wa.j_2
                val property = c as wa.q_2
                val param = p1 as wa.a0_2

                // The flag passed is true for any property.c other than "set()".
                wa.a0_2.a(param, owner, property.c != "set()", 4)
                Unit
            }
        }
    }
}
