/*
 * Runs one of fifteen behaviours, picked by kind, behind a single three-argument function type:
 * kinds 0 through 13, plus a fallback for every other value. Most branches build Compose UI: label
 * rows, button text, announcement and report cards, a profile list and a countdown label. The
 * others append route arguments, measure a layout child, apply a text selection, or forward a
 * throwable or drag position. Each branch casts captured and p1 to p3 to the types it expects, so
 * a caller must pass arguments that match the kind it was built with, or a ClassCastException is
 * thrown.
 */
package app.chat

import android.util.Log
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.HandleState
import androidx.compose.material3.Icon
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavType
import app.channel.CursorUtil
import app.content.ChatScreenLambdaTitle
import app.model.data.Announcement
import app.model.data.ChatMessage
import app.profile.UserProfile
import app.route.ColorPalette
import app.search.UserKind
import app.util.formatTime
import com.dalnobex.ygl.R
import network.model.ReportMsg

/**
 * Lambda bodies selected by [kind]; [captured] is the value the chosen body closes over.
 * Composable bodies are declared as composable lambdas and run with the composer and
 * change flags handed in by the caller.
 */
@Suppress("UNCHECKED_CAST")
class ChatScreenLambda(val kind: Int, val captured: Any?) : (Any?, Any?, Any?) -> Any? {

    /**
     * Builds a kind-1 instance that keeps only lock as its captured value; continuation is not
     * stored.
     */
    constructor(lock: ch.d_2, continuation: ch.c_2) : this(1, lock)

    /**
     * The result is Unit for every branch except two: kind 4 returns the layout result of
     * scope.layout, and kind 7 returns a Boolean saying whether the selection was applied.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        return when (kind) {
            0 -> {
                val labels = captured as jd.r_2<*, *>
                // Kind 0 draws a full-width row with two labels from captured.a and captured.b,
                // followed by an icon.
                val content: @Composable ColumnScope.() -> Unit = {
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(start = 16.dp, end = 10.dp).padding(vertical = 14.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(text = labels.a as String, style = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.W500))
                        // The weighted spacer with fill set to true takes all leftover row width,
                        // which pushes the second label and the icon against the end padding.
                        Spacer(modifier = Modifier.weight(1f, true))
                        // The second label is capped at 80 dp and one line, so a long value ends
                        // in an ellipsis instead of squeezing the first label.
                        Text(
                            text = labels.b as String,
                            modifier = Modifier.widthIn(max = 80.dp),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = TextStyle(fontSize = 13.sp, fontWeight = FontWeight.W300)
                        )
                        Icon(imageVector = CursorUtil.icon(), contentDescription = "", tint = ColorPalette.grey)
                    }
                }
                (content as (ColumnScope, Composer, Int) -> Unit)(p1 as ColumnScope, p2 as Composer, p3 as Int)
                Unit
            }
            1 -> {
                // Kind 1 ignores p1 to p3: it first sets h to null for the captured object through
                // ch.d_2.h, then calls b(null) on it.
                val lock = captured as ch.d_2
                ch.d_2.h.set(lock, null)
                lock.b(null)
                Unit
            }
            2 -> {
                // Kind 2 ignores its arguments and only calls d() on the captured object.
                val permits = captured as ch.i_2
                permits.d()
                Unit
            }
            3 -> {
                val routeBuilder = captured as af.f_2
                val index = p1 as Int
                val argName = p2 as String
                val navType = p3 as NavType<*>
                // A parameter goes in the path only when navType is not an f5.e_2 and n(index) on
                // c.b() returns false; any other case makes it a query parameter.
                val paramType = if (navType !is f5.e_2 && !(routeBuilder.c as gh.a_2).b().n(index)) j5.e_2.PATH else j5.e_2.QUERY
                when (paramType) {
                    // In the path case, b grows by a slash and a braced placeholder, so b = "chat"
                    // with argName "id" becomes "chat/{id}".
                    j5.e_2.PATH -> routeBuilder.b = (routeBuilder.b as String) + "/" + "{$argName}"
                    // In the query case, the same braced placeholder is passed to u together with
                    // the argument name.
                    j5.e_2.QUERY -> routeBuilder.u(argName, "{$argName}")
                }
                Unit
            }
            4 -> {
                val sizeState = captured as k0.u1_2
                val scope = p1 as MeasureScope
                val measurable = p2 as Measurable
                val constraints = p3 as Constraints
                // sizeState.f packs two ints into one Long: the high 32 bits are the minimum width
                // and the low 32 bits are the minimum height.
                val minSize = sizeState.f
                // Each packed minimum is clamped into the incoming min..max range before
                // measuring. For example, (100 shl 32) or 50 with width limits 0..80 gives
                // minWidth 80 and minHeight 50.
                val placeable = measurable.measure(
                    constraints.copy(
                        minWidth = (minSize shr 32).toInt().coerceIn(constraints.minWidth, constraints.maxWidth),
                        minHeight = (minSize and 0xffffffffL).toInt().coerceIn(constraints.minHeight, constraints.maxHeight)
                    )
                )
                // The layout takes exactly the measured size of the placeable, and placement is
                // delegated to b0.k_2 built around it.
                scope.layout(placeable.width, placeable.height, emptyMap(), b0.k_2(placeable, 9) as Placeable.PlacementScope.() -> Unit)
            }
            5 -> {
                val userKind = captured as UserKind
                // Kind 5 shows button text: a UserKind of STRANGER gets the greet string, and
                // every other kind gets the send-message string.
                val content: @Composable RowScope.() -> Unit = {
                    Text(
                        text = stringResource(
                            if (userKind == UserKind.STRANGER) R.string.feature_search_btn_greet
                            else R.string.feature_search_btn_send_message
                        ),
                        modifier = Modifier.padding(horizontal = 72.dp),
                        color = ColorPalette.white,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.W600
                    )
                }
                (content as (RowScope, Composer, Int) -> Unit)(p1 as RowScope, p2 as Composer, p3 as Int)
                Unit
            }
            6 -> {
                val announcement = captured as Announcement
                // Kind 6 renders the announcement's title, then its content. The content has no
                // top padding, so it sits directly under the title's 12 dp padding.
                val content: @Composable ColumnScope.() -> Unit = {
                    Text(
                        text = announcement.title,
                        modifier = Modifier.padding(12.dp),
                        style = TextStyle(color = ColorPalette.primary, fontSize = 14.sp, fontWeight = FontWeight.W600)
                    )
                    Text(
                        text = announcement.content,
                        modifier = Modifier.padding(bottom = 12.dp).padding(horizontal = 12.dp),
                        style = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.W500)
                    )
                }
                (content as (ColumnScope, Composer, Int) -> Unit)(p1 as ColumnScope, p2 as Composer, p3 as Int)
                Unit
            }
            7 -> {
                val selectionAction = captured as t0.e_2
                // Kind 7 receives a selection start and end, plus a flag saying whether the
                // offsets already refer to the original text.
                var selStart = p1 as Int
                var selEnd = p2 as Int
                val relativeToOriginal = p3 as Boolean
                // When the flag is false, both offsets are first passed through v.i before any
                // comparison.
                if (!relativeToOriginal) selStart = selectionAction.v.i(selStart)
                if (!relativeToOriginal) selEnd = selectionAction.v.i(selEnd)
                var consumed = false
                // Nothing happens and false is returned unless t is set and the requested range
                // differs from the current selection of r.
                if (selectionAction.t) {
                    val value: TextFieldValue = selectionAction.r
                    if (selStart != value.selection.start || selEnd != value.selection.end) {
                        // A range is accepted only if both ends lie within 0..text length. For
                        // text "hello", (2,4) is accepted and (2,6) is rejected.
                        if (minOf(selStart, selEnd) >= 0 && maxOf(selStart, selEnd) <= value.annotatedString.text.length) {
                            // A non-empty range given with the flag false calls w.h(true). A
                            // collapsed range, or any range given with the flag true, instead
                            // calls s(false) and sets the handle state to None.
                            if (!relativeToOriginal && selStart != selEnd) {
                                selectionAction.w.h(true)
                            } else {
                                val manager = selectionAction.w
                                manager.s(false)
                                manager.p(HandleState.None)
                            }
                            // The new value reuses the current annotated string with the requested
                            // range and a null composition, and is handed to s.v. This is the only
                            // path that returns true.
                            selectionAction.s.v.invoke(TextFieldValue(value.annotatedString, TextRange(selStart, selEnd), null))
                            consumed = true
                        } else {
                            // An out-of-range request changes no text: it only calls s(false) and
                            // hides the handles, then returns false.
                            val manager = selectionAction.w
                            manager.s(false)
                            manager.p(HandleState.None)
                        }
                    }
                }
                consumed
            }
            8 -> {
                // Kind 8 places the caller's BoxScope content in a full-width Box aligned to the
                // vertical centre of its start edge, inside the caller's column.
                val cardContent = captured as @Composable BoxScope.() -> Unit
                val content: @Composable ColumnScope.() -> Unit = {
                    Box(
                        modifier = Modifier.fillMaxWidth(),
                        contentAlignment = Alignment.CenterStart
                    ) {
                        cardContent()
                    }
                }
                (content as (ColumnScope, Composer, Int) -> Unit)(p1 as ColumnScope, p2 as Composer, p3 as Int)
                Unit
            }
            9 -> {
                val profile = captured as UserProfile
                // Kind 9 applies the scaffold padding, then lists the profile in a LazyColumn with
                // 16 dp side padding.
                val content: @Composable (PaddingValues) -> Unit = { paddingValues ->
                    Box(modifier = Modifier.padding(paddingValues)) {
                        // This log line runs on every recomposition of the box and prints the
                        // whole current info value of the profile.
                        Log.e("SystemChatDetailsScreen", "SystemChatDetailsScreenUI: 打印全部数据：" + profile.info().value)
                        LazyColumn(
                            contentPadding = PaddingValues(horizontal = 16.dp),
                            content = remember(profile) { kd.a_2(28, profile) as LazyListScope.() -> Unit }
                        )
                    }
                }
                (content as (PaddingValues, Composer, Int) -> Unit)(p1 as PaddingValues, p2 as Composer, p3 as Int)
                Unit
            }
            10 -> {
                // Kind 10 shows a report card: entry.a must be a ChatMessage and entry.b a
                // ReportMsg. The four rows share one layout of a secondary label, a 60 dp gap and
                // a primary value.
                val entry = captured as jd.k_2<*, *>
                val content: @Composable ColumnScope.() -> Unit = {
                    Column(modifier = Modifier.padding(12.dp)) {
                        Text(text = "举报反馈", style = TextStyle(color = ColorPalette.primary, fontSize = 14.sp, fontWeight = FontWeight.W600))
                        Spacer(modifier = Modifier.height(12.dp))
                        // report is assigned before the first Row and read by the rows below.
                        // A null entry.b throws here.
                        val report = entry.b!! as ReportMsg
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Text(text = "账户:", style = TextStyle(color = ColorPalette.secondary, fontSize = 14.sp, fontWeight = FontWeight.W500))
                            Spacer(modifier = Modifier.width(60.dp))
                            Text(text = report.nickname, style = TextStyle(color = ColorPalette.primary, fontSize = 14.sp, fontWeight = FontWeight.W600))
                        }
                        Spacer(modifier = Modifier.height(10.dp))
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Text(text = "时间:", style = TextStyle(color = ColorPalette.secondary, fontSize = 14.sp, fontWeight = FontWeight.W500))
                            Spacer(modifier = Modifier.width(60.dp))
                            // The message time is parsed as a Long and multiplied by 1000 before
                            // formatting, so "1700" is formatted as 1700000. A non-numeric or
                            // empty time shows as an empty string.
                            val time = (entry.a as ChatMessage).time.toLongOrNull()?.let { formatTime(it * 1000) } ?: ""
                            Text(text = time, style = TextStyle(color = ColorPalette.primary, fontSize = 14.sp, fontWeight = FontWeight.W600))
                        }
                        Spacer(modifier = Modifier.height(10.dp))
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Text(text = "状态:", style = TextStyle(color = ColorPalette.secondary, fontSize = 14.sp, fontWeight = FontWeight.W500))
                            Spacer(modifier = Modifier.width(60.dp))
                            Text(text = report.status, style = TextStyle(color = ColorPalette.primary, fontSize = 14.sp, fontWeight = FontWeight.W600))
                        }
                        Spacer(modifier = Modifier.height(10.dp))
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Text(text = "详情:", style = TextStyle(color = ColorPalette.secondary, fontSize = 14.sp, fontWeight = FontWeight.W500))
                            Spacer(modifier = Modifier.width(60.dp))
                            Text(text = report.content, style = TextStyle(color = ColorPalette.primary, fontSize = 14.sp, fontWeight = FontWeight.W600))
                        }
                    }
                }
                (content as (ColumnScope, Composer, Int) -> Unit)(p1 as ColumnScope, p2 as Composer, p3 as Int)
                Unit
            }
            11 -> {
                val text = captured as String
                // Kind 11 centres a white Surface with rounded corners inside the padded column.
                // Its content is a remembered kind-11 ChatScreenLambdaTitle that captures text.
                val content: @Composable (PaddingValues) -> Unit = { paddingValues ->
                    Column(
                        modifier = Modifier.padding(paddingValues),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Surface(
                            modifier = Modifier.padding(horizontal = 10.dp).fillMaxWidth(),
                            shape = RoundedCornerShape(8.dp),
                            color = ColorPalette.white,
                            content = rememberComposableLambda(-536761914, true, ChatScreenLambdaTitle(11, text)) as @Composable () -> Unit
                        )
                    }
                }
                (content as (PaddingValues, Composer, Int) -> Unit)(p1 as PaddingValues, p2 as Composer, p3 as Int)
                Unit
            }
            12 -> {
                // Kind 12 passes p1 to the captured handler as a Throwable; p2 and p3 are ignored.
                val handler = captured as ch.b_2
                handler.invoke(p1 as Throwable)
                Unit
            }
            13 -> {
                // Kind 13 ignores p1 and p3 and calls the captured callback with the position of
                // the PointerInputChange given as p2.
                val onDragStart = captured as (Offset) -> Unit
                val slopChange = p2 as PointerInputChange
                onDragStart(slopChange.position)
                Unit
            }
            else -> {
                // Every kind outside 0..13, negative values included, lands here. It shows a fixed
                // label in the primary colour when the countdown reaches zero; otherwise it shows
                // the remaining number in the hint colour, for example "5". Reading intValue
                // inside the content makes it recompose on each change.
                val countdown = captured as MutableIntState
                val content: @Composable RowScope.() -> Unit = {
                    val label = if (countdown.intValue == 0) "发送验证码" else countdown.intValue.toString()
                    Text(
                        text = label,
                        style = TextStyle(
                            color = if (countdown.intValue == 0) ColorPalette.primary else ColorPalette.hint,
                            fontSize = 16.sp,
                            fontWeight = FontWeight.W700
                        )
                    )
                }
                (content as (RowScope, Composer, Int) -> Unit)(p1 as RowScope, p2 as Composer, p3 as Int)
                Unit
            }
        }
    }
}
