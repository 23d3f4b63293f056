/*
 * Composable overlay content written as a two-argument n_2, with p0 cast to t_2 (held as composer)
 * and p1 to the Int changed flags. With id 0 it calls s4.a and hands it, through m1.i_2.d, a
 * second OverlayContent with id 1 that shares pageState and both s2 values. Any nonzero id draws
 * the body instead. The body wraps PageHost.show in a layout node and adds a FloatingNotification
 * for the current OverlayMessage. It skips the notification when no message is set, or when
 * latestOverlay equals the chat-detail route string.
 */
package app.component

import app.coroutine.q_2
import app.coroutine.s4
import app.coroutine.s_2
import action.ClickAction
import android.util.Log
import e1.s2
import e1.t_2
import f5.y_2
import host.PageHost
import jd.b0_2
import notification.FloatingNotification
import overlay.OverlayMessage
import route.ChatDetailRoute
import yd.a_2
import yd.n_2

/**
 * 覆盖层内容管理器
 */
class OverlayContent(
    val pageState: y_2,
    val overlayContent: s2,
    val latestOverlay: s2,
    val id: Int
) : n_2 {

    override fun invoke(p0: Any?, p1: Any?): Any? {
        when (id) {
            0 -> {
                val composer = p0 as t_2
                val changed = p1 as Int
                // composer.N receives bit 0 of changed and whether the low two bits differ from 2.
                // For changed 2 the second argument is false; for 0, 1 or 3 it is true. When N
                // returns false, only composer.Q runs.
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    s4.a(
                        androidx.compose.foundation.layout.c_2.b(q1.m_2.b, 1.0f),
                        null,
                        (composer.j(s_2.a) as q_2).n,
                        0L,
                        0.0f,
                        0.0f,
                        m1.i_2.d(
                            1072039194,
                            OverlayContent(pageState, overlayContent, latestOverlay, 1),
                            composer
                        ),
                        composer,
                        12582918,
                        122
                    )
                } else {
                    composer.Q()
                }
                return b0_2.a
            }

            else -> {
                val composer = p0 as t_2
                val changed = p1 as Int
                if (composer.N(changed and 1, (changed and 3) != 2)) {
                    val modifier = androidx.compose.foundation.layout.c_2.b(q1.m_2.b, 1.0f)
                    val measurePolicy = b0.o_2.d(q1.c_2.a, false)
                    val hashCode = composer.T.hashCode()
                    val localMap = composer.l()
                    val materialized = q1.a_2.c(composer, modifier)
                    val constructor = p2.i_2.b

                    composer.Z()

                    if (composer.S) {
                        composer.k(constructor)
                    } else {
                        composer.j0()
                    }

                    e1.b_2.x(composer, measurePolicy, p2.i_2.e)
                    e1.b_2.x(composer, localMap, p2.i_2.d)

                    val setHashCode = p2.i_2.f
                    if (composer.S || composer.K() != hashCode) {
                        s.c_2.q(hashCode, composer, hashCode, setHashCode)
                    }

                    e1.b_2.x(composer, materialized, p2.i_2.c)
                    PageHost.show(pageState, composer, 0)

                    // On every path through the three cases, composer.p(false) is called once for
                    // each composer.W call, before the final composer.p(true).
                    if (overlayContent.getValue() as OverlayMessage? == null) {
                        composer.W(-910944180)
                        composer.p(false)
                        Log.d("MainActivity", "onCreate: 暂时没有浮窗消息内容")
                    } else if (latestOverlay.getValue() as String? ==
                        ChatDetailRoute.serializer().b().g()
                    ) {
                        // latestOverlay matched the string from
                        // ChatDetailRoute.serializer().b().g(), so overlayContent is left
                        // unchanged but nothing is drawn over the page.
                        composer.W(-910511637)
                        composer.p(false)
                        Log.d("MainActivity", "onCreate: 聊天详情不需要浮窗展示")
                    } else {
                        composer.W(-910298698)
                        // overlayContent is read a second time here; a null result takes the
                        // branch that only calls composer.W, so nothing is shown.
                        val message = overlayContent.getValue() as OverlayMessage?

                        if (message == null) {
                            composer.W(-910298699)
                        } else {
                            composer.W(-910298698)

                            val title = message.title
                            val content = message.content
                            val avatarUrl = message.avatarUrl
                            val currentTimeMillis = System.currentTimeMillis()

                            // The code uses or rather than ||, so composer.h is called for both
                            // pageState and message even when the first call already returns true.
                            val inputsChanged = composer.h(pageState) or composer.h(message)

                            var onClick = composer.K()

                            // Only when an input changed or the value from composer.K() is
                            // e1.n_2.a is a new ClickAction(23, pageState, message) built and
                            // passed to composer.g0. Otherwise the value from composer.K() is used
                            // as the a_2 click callback.
                            if (inputsChanged || onClick === e1.n_2.a) {
                                onClick = ClickAction(23, pageState, message)
                                composer.g0(onClick)
                            }
                            FloatingNotification.show(
                                title,
                                content,
                                avatarUrl,
                                currentTimeMillis,
                                onClick as a_2,
                                composer,
                                6
                            )
                        }

                        composer.p(false)
                        composer.p(false)
                    }

                    composer.p(true)
                } else {
                    composer.Q()
                }
                return b0_2.a
            }
        }
    }
}
