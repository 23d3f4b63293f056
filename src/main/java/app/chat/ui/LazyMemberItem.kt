/*
 * Draws one lazy-list row: a clickable label with a trailing icon, and a divider below it. It is a
 * composable lambda with a LazyItemScope receiver, passed as itemContent, so one instance serves
 * every index that the list supplies. A click goes to onReportOptionClick with the user, scope,
 * sink, option, sheet state and the shared selected flag.
 */
package app.chat.ui

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.model.data.User
import app.navigation.Owner
import app.report.ReportOption
import app.route.AppColors
import app.ui2.clickableItem
import font.k_2
import kotlinx.coroutines.CoroutineScope
import app.channel.n_2

@OptIn(ExperimentalMaterial3Api::class)
class LazyMemberItem(
    private val items: List<*>,
    private val user: User?,
    private val scope: CoroutineScope,
    private val listState: SheetState,
    private val sink: Owner,
    private val selected: MutableState<Boolean>,
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(
        p1: LazyItemScope,
        p2: Int,
    ) {
        // Every element must be a ReportOption or null, since any other type throws
        // ClassCastException here. A null entry shows an empty label, and remember rebuilds the
        // click lambda when the option at this index changes.
        val item = items[p2] as ReportOption?
        val onItemClick = remember(user, scope, listState, sink, item) {
            { onReportOptionClick(user, scope, sink, item, listState, selected) }
        }
        Row(
            modifier = Modifier
                .clickableItem(onClick = onItemClick)
                .fillMaxWidth()
                .padding(horizontal = 30.dp, vertical = 18.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = item?.label ?: "",
                modifier = Modifier,
                style = TextStyle(color = AppColors.textPrimary, fontSize = 14.sp, fontWeight = k_2.e)
            )
            // The weighted spacer takes the remaining row width, which pushes the icon to the end.
            Spacer(Modifier.weight(1f))
            Icon(n_2.b(), "")
        }
        // The divider is emitted after the Row inside the item, so each row ends with its own
        // inset line.
        HorizontalDivider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            color = AppColors.divider
        )
    }
}
