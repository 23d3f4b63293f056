/*
 * Shows a scrollable list of announcements. AnnouncementsList reads the view model's uiState as
 * Compose state and passes the current list to announceItems. announceItems builds a Scaffold with
 * a back-navigating top bar and a LazyColumn. Each entry in that column shows a formatted date
 * above a card holding the announcement's title and body. The navigation controller is read from
 * LocalNavController rather than passed in.
 */
package announcement.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ui.home.AnnouncementViewModel
import app.model.data.Announcement
import app.route.ColorPalette
import app.route.LocalNavController
import app.route.popBackStackIfSet
import app.ui2.TopBar
import app.util.formatTimestamp
import androidx.navigation.NavHostController
import com.dalnobex.ygl.R

@Composable
fun AnnouncementsList(ViewModel: AnnouncementViewModel) {
    // collectAsState keeps this composable subscribed while it is on screen, so every new list
    // emitted by uiState recomposes the whole screen with the new items.
    val getProAnnouncements = ViewModel.uiState.collectAsState().value
    announceItems(getProAnnouncements)
}

@Composable
fun announceItems(getListAnnouncement: List<Announcement>) {
    // CompositionLocal values can only be read during composition, so the controller is captured
    // here and handed to the top bar.
    val navController = LocalNavController.current
    Scaffold(
        topBar = { AnnouncementTopBar(navController) },
        containerColor = ColorPalette.background
    ) { paddingValues ->
        Box(modifier = Modifier.padding(paddingValues)) {
            // The Box applies the Scaffold's padding so the first items are not hidden under the
            // top bar; an empty list leaves only the bar over the background colour.
            LazyColumn {
                // No key is supplied, so rows are identified by their position in the list.
                items(items = getListAnnouncement) { announcement ->
                    AnnouncementItem(announcement = announcement)
                }
            }
        }
    }
}

@Composable
fun AnnouncementItem(announcement: Announcement) {
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        // The timestamp is kept in seconds; the formatter expects milliseconds
        Text(
            text = formatTimestamp(announcement.time * 1000),
            modifier = Modifier
                .padding(vertical = 12.dp)
                .align(Alignment.CenterHorizontally),
            style = TextStyle(
                color = ColorPalette.dateText,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
            )
        )

        // The minimum height gives short announcements cards of at least 150dp, while longer text
        // lets a card grow.
        Card(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxWidth()
                .heightIn(min = 150.dp),
            colors = CardDefaults.cardColors(
                containerColor = ColorPalette.cardBackground,
                contentColor = ColorPalette.cardContent
            )
        ) {
            AnnouncementMessage(announcement = announcement)
        }
    }
}

@Composable
fun AnnouncementTopBar(navController: NavHostController) {
    // The back action calls popBackStackIfSet on the controller taken from LocalNavController.
    TopBar(titleRes = R.string.feature_home_announcement_title, leftBack = { navController.popBackStackIfSet() }, showTitle = true)
}

@Composable
fun AnnouncementMessage(announcement: Announcement) {
    Column(modifier = Modifier.padding(16.dp)) {
        // The title sits in bold above the body text, which is offset 8dp below it.
        Text(text = announcement.title, style = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Bold))
        Text(text = announcement.cont, modifier = Modifier.padding(top = 8.dp), style = TextStyle(fontSize = 14.sp))
    }
}
