/*
 * Renders a profile screen for one user from a UserInfoDetailUIState, showing the avatar, nickname
 * and ID, an action button, a message board, a photo grid and the city. SearchContactScreen keeps
 * every input as a constructor property and draws them in invoke, which the caller runs with its
 * scaffold padding. Removal goes through the shared showRemoveDialog state: the caller sets it
 * true, the dialog shows while it stays true, and confirming calls onRemove with the user's id
 * before clearing it. Taps on the avatar or a photo push ImageDetailRouter onto navigator, the
 * button pushes ChatDetailsRouter, and long presses on the nickname or ID copy text to imageLoader
 * in a coroutine on onImageClick.
 */
package app.screen

import android.content.ClipData
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.ClipEntry
import androidx.compose.ui.platform.Clipboard
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.navigation.NavController
import app.chat.model.ChatSampleData
import app.flow.collect.UserInfoDetailUIState
import app.relation.FriendRelation
import app.route.AppColors.TextPrimary
import app.route.AppColors.TextSecondary
import app.route.AppColors.TextHint
import app.route.AppColors.TextHighlight as HighlightText
import app.route.AppColors.buttonContainerColor as ButtonContainerColor
import app.route.ColorPalette.buttonContentColor as ButtonContentColor
import app.route.ColorPalette.cardBackground as CardBackground
import app.route.addComposable
import app.route2.ChatDetailsRouter
import app.route2.ImageDetailRouter
import app.ui2.ConfirmDialog
import app.ui2.UserAvatar
import com.dalnobex.ygl.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Holds no state beyond these constructor values. showRemoveDialog is the only input written back,
 * and both the caller and the dialog callbacks write it. A null badgeCount leaves the action
 * button visible but makes its click do nothing.
 */
class SearchContactScreen(
    val user: UserInfoDetailUIState,
    val onRemove: (Int) -> Unit,
    val showRemoveDialog: MutableState<Boolean>,
    val section: FriendRelation,
    val badgeCount: Int?,
    val navigator: NavController,
    val onImageClick: CoroutineScope,
    val imageLoader: Clipboard
) {
    /**
     * As an operator, invoke lets the caller write screen(padding). paddingValues is applied
     * before statusBarsPadding, so the two insets add up rather than replace each other.
     */
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        // data may be null, and every field below falls back in that case: empty nickname and ID,
        // a default motto, an empty photo list and empty city text.
        val data = user.data
        // The avatar URL sits in remembered state keyed on data?.avatar, so a new URL resets it.
        // The same state feeds both the drawn avatar and the single-item list handed to the image
        // viewer.
        val avatar    = remember(data?.avatar) { mutableStateOf(data?.avatar ?: "") }
        val nickname  = data?.name      ?: ""
        val displayId = data?.showId    ?: ""
        val motto     = data?.motto     ?:"该用户暂无留言"
        // Copies data.photo into a snapshot state list remembered per data?.photo. A new photo
        // list rebuilds the copy, while an unchanged key keeps the earlier one. run only returns
        // the remember result.
        val photo: MutableList<String> = run {
            remember(data?.photo) {
            mutableStateListOf<String>().apply {
                addAll(data?.photo ?: emptyList())
            }
        }
        }

        // Reading .value here subscribes invoke to showRemoveDialog, so setting it true from
        // outside recomposes the screen and shows the dialog.
        val openDialog = showRemoveDialog.value
        if (openDialog) {
            // Dismiss and cancel only close the dialog. Only confirm removes the user, and when
            // data is null it closes without calling onRemove.
            ConfirmDialog(
                onDismiss = { showRemoveDialog.value = false },
                titleRes = R.string.feature_search_remove_contact_title,
                contentRes = R.string.feature_search_remove_contact_content,
                onCancel = { showRemoveDialog.value = false },
                onConfirm = {
                    data?.let { onRemove(it.userId) }
                    showRemoveDialog.value = false
                }
            )
        }

        // The whole page scrolls as one column. The message board below has its own scroll state
        // nested inside it.
        Column(
            Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .statusBarsPadding()
                .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
        ) {
            val titleStyle = remember {
                TextStyle(color = TextPrimary, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
            }
            Spacer(Modifier.height(22.dp))
            // The 66dp box is slightly larger than the 64dp avatar, so the badge aligned to
            // BottomEnd overlaps the avatar's edge. Because clip comes before clickable, only the
            // circular area responds to taps.
            Box(Modifier.size(66.dp), contentAlignment = Alignment.Center) {
                UserAvatar(
                    avatar.value,
                    Modifier.clip(CircleShape).clickable(
                        interactionSource = null,
                        indication = null,
                        onClick = { navigator.addComposable(ImageDetailRouter(listOf(avatar.value), 0)) }
                    ).size(64.dp)
                )
                // Both the badge and the highlighted colour and weight of the nickname and ID
                // depend on user.isSuccess.
                if (user.isSuccess) {
                    Icon(
                        painterResource(R.drawable.feature_search_icon_auth),
                        "官方认证",
                        Modifier
                            .align(Alignment.BottomEnd)
                            .padding(horizontal = 2.dp),
                        tint = Color.Unspecified
                    )
                }
            }
            Spacer(Modifier.height(14.dp))
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Each pair supplies a label and a value. The label is reused as the ClipData
                // label. Label and value together key pointerInput, so the gesture handler
                // restarts when either changes instead of copying a stale value.
                listOf("昵称: " to nickname, "个人ID: " to displayId).forEach { (label, value) ->
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(text = label, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
                        // Copies the value to the clipboard on long press
                        Text(
                            text = value,
                            modifier = Modifier.pointerInput(label, value) {
                                // setClipEntry on Compose's Clipboard is a suspend function, so
                                // the long-press callback launches it on the onImageClick scope
                                // instead of calling it directly.
                                detectTapGestures(onLongPress = {
                                    onImageClick.launch {
                                        imageLoader.setClipEntry(ClipEntry(ClipData.newPlainText(label, value)))
                                    }
                                })
                            },
                            color = if (user.isSuccess) HighlightText else TextPrimary,
                            fontSize = 13.sp,
                            fontWeight = if (user.isSuccess) FontWeight.SemiBold else FontWeight.Normal
                        )
                    }
                }
            }
            Spacer(Modifier.height(24.dp))

            // The action button is hidden for FriendRelation.MY; every other section opens a chat
            // with the current data and badge count.
            if (section != FriendRelation.MY) {
                Button(
                    // The chat with this user; its group key is the pair of ids (ChatSampleData.formatRange).
                    onClick = {
                        if (data != null && badgeCount != null) {
                            // Navigates only when both data and badgeCount are non-null; otherwise
                            // the click is silently ignored. badgeCount and the user's id are both
                            // passed to ChatSampleData.formatRange to build the second router
                            // argument.
                            navigator.addComposable(ChatDetailsRouter(data.userId, ChatSampleData.formatRange(badgeCount, data.userId)))
                        }
                    },
                    modifier = Modifier.background(
                        Brush.linearGradient(
                            listOf(Color(0xFFF48600), Color(0xFFF26300)),
                            start = Offset(0f, 0f),
                            end = Offset(100f, 100f)
                        ),
                        RoundedCornerShape(23.dp)
                    ),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = ButtonContainerColor,
                        contentColor = ButtonContentColor
                    )
                ) {
                    // The label depends on section alone. It says nothing about whether the click
                    // will navigate.
                    SectionActionLabel(section)
                }
            }

            Spacer(Modifier.height(22.dp))
            Text(stringResource(R.string.feature_search_msg_boards), style = titleStyle)
            Spacer(Modifier.height(10.dp))
            // The message board has a fixed 140dp height and its own vertical scroll. A long motto
            // therefore scrolls inside the card instead of stretching the page.
            Box(
                Modifier
                    .padding(horizontal = 16.dp)
                    .background(CardBackground, RoundedCornerShape(10.dp))
                    .fillMaxWidth()
                    .height(140.dp)
                    .padding(12.dp)
                    .verticalScroll(rememberScrollState())
            ) {
                Text(
                    text = motto,
                    style = TextStyle(color = TextSecondary, fontSize = 12.sp, textAlign = TextAlign.Start)
                )
            }
            Spacer(Modifier.height(10.dp))

            Text(stringResource(R.string.feature_search_image_list), style = titleStyle)
            Spacer(Modifier.height(11.dp))
            // An empty photo list, including the fallback when data is null, shows the 90dp
            // placeholder card instead of the grid.
            if (photo.isNotEmpty()) {
                // A lazy grid nested in a vertically scrolling column needs a bounded height, and
                // heightIn(max = 360.dp) supplies it. userScrollEnabled = false leaves vertical
                // drags to the outer column. The grid uses three columns of square cells.
                LazyVerticalGrid(
                    columns = GridCells.Fixed(3),
                    modifier = Modifier
                        .padding(horizontal = 16.dp)
                        .background(CardBackground, RoundedCornerShape(10.dp))
                        .padding(start = 9.dp, top = 2.dp, end = 9.dp, bottom = 6.dp)
                        .fillMaxWidth()
                        .heightIn(max = 360.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    userScrollEnabled = false
                ) {
                    // The full photo list is passed along, not one item, so the image viewer
                    // receives every photo plus the tapped index.
                    photoItems(photo, navigator)
                }

            } else {
                Box(
                    Modifier
                        .padding(horizontal = 16.dp)
                        .background(CardBackground, RoundedCornerShape(10.dp))
                        .fillMaxWidth()
                        .height(90.dp)
                        .padding(12.dp)
                ) {
                    Text(
                        text = "暂时没有图片",
                        modifier = Modifier.align(Alignment.Center),
                        textAlign = TextAlign.Center,
                        style = TextStyle(color = TextHint, fontSize = 14.sp, fontWeight = FontWeight.Medium)
                    )
                }
            }
            Spacer(Modifier.height(10.dp))

            Text(
                stringResource(R.string.feature_search_location),
                style = TextStyle(color = TextPrimary, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
            )
            Spacer(Modifier.height(12.dp))
            Box(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .background(CardBackground, RoundedCornerShape(10.dp))
                    .padding(13.dp)
            ) {
                // city is a collection joined with no separator. A null data or null city gives
                // empty text, leaving only the padded card.
                Text(
                    text = data?.city?.joinToString("").orEmpty(),
                    style = TextStyle(color = TextPrimary, fontSize = 12.sp, textAlign = TextAlign.Center)
                )
            }
            Spacer(Modifier.height(30.dp))

            // The update-time line is also hidden for FriendRelation.MY, matching the action
            // button.
            if (section != FriendRelation.MY) {
                Text(
                    text = stringResource(R.string.feature_search_ta_update_time, 1),
                    color = TextHint,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.SemiBold
                )
            }
            Spacer(Modifier.height(43.dp))
        }
    }
}

/** The button label: greet a stranger, or write to a friend (ChatScreenLambda's labels). */
@Composable
private fun SectionActionLabel(section: FriendRelation) {
    // Every section other than STRANGER gets the send-message label. MY never reaches here,
    // because the button is hidden for that section.
    Text(stringResource(if (section == FriendRelation.STRANGER) R.string.feature_search_btn_greet else R.string.feature_search_btn_send_message))
}

/** The photos as thumbnails; a tap opens them in the image viewer at that photo. */
private fun LazyGridScope.photoItems(photos: List<String>, navigator: NavController) {
    // itemsIndexed supplies the position that ImageDetailRouter opens at. For example, tapping the
    // third thumbnail opens the viewer on photos with index 2. aspectRatio(1f) makes each cell as
    // tall as its column is wide.
    itemsIndexed(photos) { index, photo ->
        Box(Modifier.aspectRatio(1f)) {
            showImageList(photo) { navigator.addComposable(ImageDetailRouter(photos, index)) }
        }
    }
}
