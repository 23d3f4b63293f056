/*
 * Runs one of many small deferred actions chosen by kind, each reading its inputs from first and
 * second through casts, so the kind fixes which types those two values must have. The actions
 * cover address and image selection callbacks, navigation to routes, opening links and classifier
 * intents, rebuilding state values, scanning a child state's control bytes, building serializer
 * name maps and searching a composer's slot table. A kind whose expected types do not match first
 * and second fails with a ClassCastException, and any kind outside 0 to 28 falls to the last
 * branch.
 */
package app.chat

import app.lambdas.q0_2
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.textclassifier.TextClassification
import area.AreaSelection
import area.EntryArea
import area.SourceArea
import area.StopArea
import common.Navigation
import e1.c1_2
import e1.c2_2
import e1.i2_2
import f7.q1_2
import form.AddressForm
import k0.x1_2
import links.NavTarget
import links.NavTargets
import model.ListItem
import q2.u0_2
import routes.DetailRoute
import routes.TargetRoute
import routes.TitleRoute

class DispatchTask(val kind: Int, val first: Any?, val second: Any?) :
    () -> Any? {
    /**
     * Builds a kind 7 task, the branch that trims the token list held by the slot.
     */
    constructor(slot: f5.l_2, token: f5.j_2, dropToken: Boolean) : this(7, slot, token)
    constructor(focus: x1_2, owner: a3.f_2, request: u0_2) : this(16, owner, request)
    /**
     * Stores gallery as first and onResult as second, the order in which branch 17 casts them.
     */
    constructor(onResult: (Any?) -> Any?, gallery: y7.b_2) : this(17, gallery, onResult)

    override fun invoke(): Any? = when (kind) {
        0 -> {
            val callback = second as (Any?) -> Any?
            val route = (first as AddressForm).source
            val toll = first.entry
            val deliver = first.stop
            // The callback gets an AreaSelection only when all three form parts are set; otherwise
            // the message goes to o8.j_2.O and the callback is not called.
            if (route == null || toll == null || deliver == null) {
                o8.j_2.O("请选择完整地址")
            } else {
                callback(AreaSelection(SourceArea(route.place, route.coordinate), EntryArea(toll.place, toll.coordinate), StopArea(deliver.place, deliver.coordinate)))
            }
            Unit
        }

        1 -> {
            val uris = first as o1.q_2
            val callback = second as (Any?) -> Any?
            if (uris.isNotEmpty()) {
                callback(uris)
            } else {
                o8.j_2.O("请选择图片")
            }
            Unit
        }

        2 -> {
            val launcher = first as f.j_2
            (second as c1_2).value = false
            launcher.k0("image/*")
            Unit
        }

        3 -> {
            val host = first as f5.y_2
            val title = second as String
            Navigation.navigate(host, TitleRoute(title), null, 30)
            Unit
        }

        4 -> {
            val args = first as e1.g0_2
            val scope = second as e0.w_2
            val state = args.value as e0.h_2
            e0.i_2(
                scope,
                state,
                f0.y0(scope.d.f.value as ee.g_2, state)
            )
        }

        5 -> {
            val childState = first as q.j0_2
            val writer = second as e1.z_2
            val values = childState.b
            val controlBytes = childState.a
            // Each long in controlBytes packs eight one-byte slots; the scan stops one long before
            // the array end, and a size under 2 leaves lastByte negative, so nothing is written.
            val lastByte = controlBytes.size - 2
            if (lastByte >= 0) {
                for (byteIndex in 0..lastByte) {
                    var control = controlBytes[byteIndex].toLong()
                    // Longs for which the masked test equals the constant are skipped as a whole.
                    if ((control and (control.inv() shl 7) and -9187201950435737472L) != -9187201950435737472L) {
                        // This evaluates to 8 for every long before lastByte and to 7 for the long
                        // at lastByte: with lastByte 3, byteIndex 1 gives (1 - 3).inv() = 1, and
                        // ushr 31 gives 0, so 8; byteIndex 3 gives 0.inv() = -1, and ushr 31 gives
                        // 1, so 7.
                        val usedBits = 8 - (byteIndex - lastByte).inv().ushr(31)
                        for (bitIndex in 0 until usedBits) {
                            // Only slots whose low byte is below 128 are written, and each one's
                            // value sits at byteIndex * 8 + bitIndex; for example, byteIndex 2 and
                            // bitIndex 5 read values[21].
                            if ((control and 255L) < 128L) {
                                writer.A(values[(byteIndex shl 3) + bitIndex])
                            }
                            control = control shr 8
                        }
                        // A partial long only occurs at lastByte, so the scan ends there.
                        if (usedBits != 8) {
                            break
                        }
                    }
                    if (byteIndex == lastByte) {
                        break
                    }
                }
            }
            Unit
        }

        6 -> f0.x0(first as n1.g_2, kd.x_2.a, second as n1.d_2)

        7 -> {
            val state = first as f5.l_2
            val token = second as f5.j_2
            // The read and the write of state.b happen as one step under the lock on state.a.
            synchronized(state.a) {
                // Keeps only the tokens before the first one equal to token, so that token and all
                // later ones are dropped; when the token is absent, the list is kept whole.
                state.b.value = (state.b.value as Iterable<f5.j_2>).takeWhile { it != token }
            }
            Unit
        }

        8 -> {
            val args = first as e1.g0_2
            val scope = second as g0.c0_2
            val state = args.value as g0.p_2
            g0.q_2(
                scope,
                state,
                f0.y0(scope.d.f.value as ee.g_2, state)
            )
        }

        9 -> {
            (first as g5.o_2).e(second as f5.j_2, false)
            Unit
        }

        10 -> h2.c_2.L(jd.k_2(first as m6.f_2, second as fe.d_2))
        11 -> {
            val result = first as s7.p_2
            // Only an s7.n_2 result supplies a cause; any other result reports the fixed
            // unknown-error text.
            val cause = if (result is s7.n_2) result.a else "unknown error"
            val state = second as i6.g_2
            "CoilZoomAsyncImage. setSubsamplingImage failed. $cause. result=${state.b}, painter=${state.a}. data='${state.b.b.b}'"
        }

        12 -> (first as l6.f_2).a.f0(second as ci.z_2)
        13 -> {
            (first as io.ktor.client.engine.cio.d_2).g.remove(second as String)
            Unit
        }

        14 -> {
            val restored = first as f3.x_2
            val live = second as c1_2
            val current = live.value as f3.x_2
            // The restored value is written only when q0_2.b returns false for the two b fields or
            // when the c fields differ, so an equal value causes no write.
            if (!q0_2.b(restored.b, current.b) || restored.c != current.c) {
                live.value = restored
            }
            Unit
        }

        15 -> {
            val entry = first as x1_2?
            var adjusted: a3.h_2? = second as a3.h_2?
            if (entry != null) {
                // With no functions in entry.c, entry.b is reused; otherwise each function is
                // applied in order to a builder seeded with entry.b, and the builder's b becomes
                // the new value.
                val updated = if (entry.c.isEmpty()) {
                    entry.b
                } else {
                    val builder = k0.c1_2(entry.b)
                    entry.c.forEach { (it as (Any?) -> Any?)(builder) }
                    builder.b
                }
                entry.b = updated
                // A null result keeps the value that was passed in as second.
                if (updated != null) {
                    adjusted = updated
                }
            }
            adjusted
        }

        16 -> {
            val owner = first as a3.f_2
            val request = second as u0_2
            when (val action = (owner.a as a3.o_2)) {
                is a3.n_2 -> {
                    try {
                        val url = action.a
                        // A missing handler surfaces as ActivityNotFoundException, is rewrapped as
                        // IllegalArgumentException and is then swallowed by the outer catch, so a
                        // link that cannot be opened does nothing.
                        try {
                            request.a.startActivity(Intent("android.intent.action.VIEW", Uri.parse(url)))
                        } catch (cause: ActivityNotFoundException) {
                            throw IllegalArgumentException(q1_2.f('.', "Can't open ", url), cause)
                        }
                    } catch (ignored: IllegalArgumentException) {
                        // 无法打开的链接直接忽略
                    }
                }

                is a3.m_2 -> action.c?.a(action)
                else -> Unit
            }
            Unit
        }

        17 -> {
            val callback = second as (Any?) -> Any?
            val provider = first as y7.b_2
            // The callback always receives true first; provider.e runs afterwards, and only below
            // API 29.
            callback(true)
            if (Build.VERSION.SDK_INT < 29) {
                provider.e()
            }
            Unit
        }

        18 -> {
            val host = first as f5.y_2
            val item = second as ListItem
            host.d(DetailRoute(item.id), k0.j1_2(9))
            Unit
        }

        19 -> {
            val fetched = first as ArrayList<*>
            val request = second as kc.j0_2
            val url = request.f
            // Returns an empty string when fetched is empty or when no '/' is found from offset
            // request.i_3.a.length + 3 onward.
            if (fetched.isEmpty()) {
                ""
            } else {
                val pathStart = rg.k_2.q0(url, '/', request.i_3.a.length + 3, 4)
                if (pathStart == -1) {
                    ""
                } else {
                    // The path ends at the first '?' or '#' after pathStart, or at the end of url
                    // when neither occurs.
                    val pathEnd = rg.k_2.s0(url, charArrayOf('?', '#'), pathStart, false)
                    if (pathEnd == -1) url.substring(pathStart) else url.substring(pathStart, pathEnd)
                }
            }
        }

        20 -> {
            val serializer = first as kh.b0_2
            val serialName = second as String
            val values = serializer.a
            // Registers every value's name with false, in the order of serializer.a, on a
            // descriptor sized to that count.
            kh.a0_2(serialName, values.size).apply { values.forEach { value -> b(value.name, false) } }
        }

        21 -> y6.b_2.g(first as String, ih.m_2.g, arrayOf<ih.g_2>(), kd.a_2(2, second as kh.b1_2))
        22 -> {
            val descriptor = first as ih.g_2
            val config = second as lh.d_2
            val names = linkedMapOf<String, Int>()
            mh.q_2.o(descriptor, config)
            // Maps each suggested name to the index of the element that declares it; a name
            // already mapped throws gh.k_2 naming both elements, each called an enum value when
            // descriptor.f() is ih.l_2.d and a property otherwise.
            repeat(descriptor.j()) { index ->
                val notation = kd.p_2.R0(descriptor.l(index).filterIsInstance<lh.v_2>()) as lh.v_2?
                notation?.names()?.forEach { name ->
                    val owner = if (descriptor.f() == ih.l_2.d) "enum value" else "property"
                    if (names.containsKey(name)) {
                        throw gh.k_2(
                            "The suggested name '$name' for $owner ${descriptor.k(index)} is already one of the names for $owner ${descriptor.k((kd.c0_2.Y(name, names) as Number).toInt())} in $descriptor"
                        )
                    }
                    names[name] = index
                }
            }
            // An empty map is replaced by kd.x_2.a.
            if (names.isNotEmpty()) names else kd.x_2.a
        }

        23 -> {
            val host = first as f5.y_2
            val request = second as NavTarget
            Navigation.navigate(host, TargetRoute(request.destination, null, request.argument), null, 30)
            // The pending target is cleared after navigating to it.
            NavTargets.clear()
            Unit
        }

        24 -> {
            val slot = first as kotlin.jvm.internal.x_2
            slot.a = (second as Function0<*>).invoke()
            Unit
        }

        25 -> m3.j_2(wh.l_2.P((first as r0.d_2).X((second as Function0<*>).invoke() as n2.y_2)))
        26 -> {
            (first as n0.d_2).d.invoke(second as n0.g_2)
            Unit
        }

        27 -> {
            val context = first as Context
            val suggestion = second as TextClassification
            // The request code comes from the text's hash, or 0 when the text is null, so
            // suggestions with equal text share one code.
            val request = suggestion.text?.hashCode() ?: 0
            val target = PendingIntent.getActivity(
                context,
                request,
                suggestion.intent,
                201326592
            )
            // From API 34 on, the pending intent goes through e.a_2.m instead of being sent
            // directly.
            if (Build.VERSION.SDK_INT >= 34) {
                e.a_2.m(target)
            } else {
                target.send()
            }
            Unit
        }

        28 -> {
            val group = first as p1.b_2
            val wanted = second
            val composer = group.a
            val table = composer.c
            // Stays kd.w_2.a unless composer.C is true and a match is found.
            var result: Any? = kd.w_2.a
            if (composer.C) {
                var location: p1.g_2? = null
                val reader = table.d()
                try {
                    var index = 0
                    // 先比较节点本身，再逐个比较该组的槽位
                    search@ while (index < table.b) {
                        if (reader.l(index)) {
                            val node = reader.n(index)
                            // A match is an object identical to wanted, or a c2_2 whose a is
                            // identical to wanted.
                            if (node === wanted || (node as? c2_2)?.a === wanted) {
                                location = p1.g_2(index, null)
                                break
                            }
                        }
                        val groups = reader.b
                        val slotStart = i2_2.c(groups, index)
                        val next = index + 1
                        // The slot count is the next group's slot start, read at groups[next * 5 +
                        // 4], minus this group's start; the last group uses reader.e as its end.
                        val slotCount = (if (next < reader.c) groups[next * 5 + 4] else reader.e) - slotStart
                        for (slot in 0 until slotCount) {
                            val data = reader.h(index, slot)
                            if (data === wanted || (data as? c2_2)?.a === wanted) {
                                location = p1.g_2(index, slot)
                                break@search
                            }
                        }
                        index = next
                    }
                } finally {
                    // The reader is closed in finally, so a throw during the search still releases
                    // it.
                    reader.c()
                }
                if (location != null) {
                    val groupIndex = location.a
                    val slotIndex = location.b
                    // composer.C is checked again before a second reader is opened.
                    if (composer.C) {
                        val slotReader = table.d()
                        try {
                            result = o8.j_2.T(slotReader, groupIndex, slotIndex)
                        } finally {
                            slotReader.c()
                        }
                    }
                    // The found slot data is combined with composer.D() through kd.p_2.L0, and
                    // that becomes the result.
                    result = kd.p_2.L0(result as Collection<*>, composer.D() as Iterable<*>)
                }
            }
            result
        }

        else -> {
            (first as wg.p_2).n(second)
            Unit
        }
    }
}
