/*
 * Draws one row of a list for the account screens, and kind decides how. 0 renders an
 * icon-and-title row from a resource pair, 1 hands a search string to SearchComposables, and any
 * other value renders a MenuItem row. items supplies the row data by index, while entries only
 * decides where dividers stop. Every row's click runs navigator.e(). The scope argument is
 * accepted but not read.
 */
package app.account

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import app.icons.ItemEndIcon
import app.model.MenuItem
import app.modifier.clickableItem
import app.route.DividerColor
import app.route.TextColor
import app.screen.SearchComposables
import com.dalnobex.ygl.R

/**
 * 列表内容
 */
class ListItemContent(
    private val items: List<Any>,
    private val navigator: NavController,
    private val entries: List<Any>,
    private val kind: Int,
) {
    @Composable
    operator fun invoke(scope: Any, index: Int) {
        when (kind) {
            0 -> {
                // The element must be a Pair whose first value is a drawable id and whose second
                // is a string id, since they feed painterResource and stringResource. A non-Pair
                // element throws ClassCastException here.
                val item = items[index] as Pair<Int, Int>

                // 切换的函数
                val onSwitch = remember(item, navigator) {
                    {
                        navigator.e()
                    }
                }
                Row(
                    modifier = Modifier.clickableItem(onClick = onSwitch),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    val title = stringResource(item.second)
                    Spacer(Modifier.width(27.dp))
                    Icon(painterResource(item.first), title)
                    // weight(1f) lets the title take the leftover width, which pushes the end icon
                    // to the right edge.
                    Text(title, Modifier.padding(vertical = 30.dp).padding(start = 14.dp).weight(1f))
                    Icon(ItemEndIcon, title)
                    Spacer(Modifier.width(20.dp))
                }
                // 最后一项不显示分割线
                if (index < entries.lastIndex) {
                    Divider(Modifier.padding(horizontal = 16.dp).fillMaxWidth(), 1.dp, DividerColor)
                }
            }

            1 -> {
                val findText = items[index] as String

                // 搜索内容页
                val onClick = remember(navigator, entries, index) {
                    {
                        navigator.e()
                    }
                }
                SearchComposables.showSearchContent(findText, onClick)
            }

            else -> {
                val item = items[index] as MenuItem
                Column(Modifier.fillMaxWidth()) {
                    val onClick = remember(item, navigator) {
                        {
                            navigator.e()
                        }
                    }
                    Row(
                        modifier = Modifier.fillMaxWidth()
                            .clickable(onClick = onClick)
                            .padding(start = 24.dp, top = 20.dp, end = 10.dp, bottom = 20.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(painterResource(item.icon), stringResource(item.title), Modifier.size(18.dp))
                        Spacer(Modifier.width(15.dp))
                        Text(
                            stringResource(item.title),
                            style = TextStyle(color = TextColor, fontSize = 14.sp, fontWeight = FontWeight.Medium)
                        )
                        // This flexible spacer takes all the free width, so the end icon sits at
                        // the row's right edge while the title keeps its natural width.
                        Spacer(Modifier.weight(1f))
                        Icon(painterResource(R.drawable.icon_item_end), stringResource(item.title))
                    }
                    // 最后一项不显示分割线
                    if (entries.lastIndex != index) {
                        Divider(Modifier.padding(horizontal = 15.dp), color = DividerColor)
                    }
                }
            }
        }
    }
}
