/*
 * Renders one row of a paged lazy list as either a conversation entry or a chat entry, chosen by a
 * kind code fixed at construction. Each public constructor sets the kind and stores its arguments
 * in shared untyped fields, and invoke casts them back for that kind. An item or argument of the
 * wrong type therefore fails with ClassCastException when the row renders. Time entries become a
 * centered label whose format depends on how far the timestamp lies from now.
 */
package app.screen

import app.model.data.User
import action.SessionClickAction
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import androidx.paging.compose.LazyPagingItems
import chat.ChatViewModel
import chatui.MessageRow
import java.util.Calendar
import message.ChatItem
import message.MessageItem
import message.TimeItem
import session.Session
import theme.TimeTextColor
import util.formatTime
import util.isSameDay
import util.weekdayName

/**
 * extra and navController are typed Any because kind 0 stores a String and a NavController in
 * them, while kind 1 stores its two callbacks there.
 */
class ChatListContent private constructor(
    private val kind: Int,
    private val source: LazyPagingItems<*>,
    private val viewModel: ChatViewModel,
    private val user: User,
    private val extra: Any,
    private val navController: Any,
) {
    /**
     * Kind 0: source must page Session items.
     */
    constructor(
        source: LazyPagingItems<*>,
        viewModel: ChatViewModel,
        user: User,
        extra: String,
        navController: NavController,
    ) : this(0, source, viewModel, user, extra, navController)

    /**
     * Kind 1: source must page ChatItem values; callback goes into extra and listener into
     * navController, and MessageRow receives both as its handlers.
     */
    constructor(
        source: LazyPagingItems<*>,
        user: User,
        viewModel: ChatViewModel,
        callback: (Any?) -> Unit,
        listener: (Any?, Any?) -> Unit,
    ) : this(1, source, viewModel, user, callback, listener)

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        when(kind){
            0 -> {
                // A null entry is a paging placeholder that has not loaded yet, so the row draws
                // nothing until the item arrives.
                val selectedSession = source[index] as Session?
                if (selectedSession != null) {
                    val controller = navController as NavController
                    // Keyed on all three values, so the click action is rebuilt only when the
                    // user, controller or session changes, not on every recomposition.
                    val onClick = remember(user, controller, selectedSession) {
                        SessionClickAction(user, controller, selectedSession, 7)
                    }
                    ContactItem(selectedSession, viewModel, user, extra as String, onClick)
                }
            }else ->{
                when (val chatItem = source[index] as ChatItem?) {
                    is MessageItem -> {
                        MessageRow(
                            chatItem.message,
                            user,
                            viewModel,
                            extra as (Any?) -> Unit,
                            navController as (Any?, Any?) -> Unit,
                        )
                    }
                    is TimeItem -> {
                        val time = chatItem.time
                        val now = Calendar.getInstance()
                        val target = Calendar.getInstance()
                        target.timeInMillis = time
                        val text = if (isSameDay(now, target)) {
                            "\u4eca\u5929 " + formatTime(time, "HH:mm")
                        } else {
                            // The one-day step back is applied to a copy, which leaves now intact
                            // for the later weekday and year checks.
                            val yesterday = now.clone() as Calendar
                            yesterday.add(Calendar.DAY_OF_YEAR, -1)
                            if (isSameDay(yesterday, target)) {
                                "\u6628\u5929 " + formatTime(time, "HH:mm")
                            } else {
                                // Example: now is Wednesday 10:00 and the target is the previous
                                // Thursday 09:00, so the difference is six days and one hour and
                                // the weekdays differ, which shows the weekday name. A target of
                                // the previous Wednesday 12:00 is also in range but shares the
                                // weekday, so it falls through to the month-day format. A future
                                // timestamp gives a negative difference and also falls through.
                                val difference = now.timeInMillis - target.timeInMillis
                                // within the last seven days
                                if (difference in 1L..604800000L &&
                                    target.get(Calendar.DAY_OF_WEEK) != now.get(Calendar.DAY_OF_WEEK)
                                ) {
                                    "${weekdayName(target)} ${formatTime(time, "HH:mm")}"
                                } else if (now.get(Calendar.YEAR) == target.get(Calendar.YEAR)) {
                                    formatTime(time, "MM-dd HH:mm")
                                } else {
                                    formatTime(time, "yyyy-MM-dd HH:mm")
                                }
                            }
                        }
                        Text(
                            text = text,
                            modifier = Modifier.fillMaxWidth(),
                            color = TimeTextColor,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Medium,
                            textAlign = TextAlign.Center,
                        )
                    }
                    null -> {}
                }
            }
        }
    }
}
