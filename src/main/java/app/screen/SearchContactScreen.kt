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
import com.dalnobex.ygl.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Renders one contact's profile. The caller owns showRemoveDialog and the removal itself; this
 * class only flips the flag and reports the confirmed user through onRemove.
 */
class SearchContactScreen(
    val user: UserInfoDetailUiState,
    val onRemove: (UserInfoDetailUiState) -> Unit,
    val showRemoveDialog: MutableState<Boolean>,
    val section: SearchSection,
    val badgeCount: Int?,
    val navigator: ChatViewModel,
    val onImageClick: CoroutineScope,
    val imageLoader: Clipboard
) {
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        val data = user.data
        // Avatar URL is kept in state keyed on data?.avatar, so a new avatar replaces it; a null
        // user or avatar gives an empty string.
        val avatar    = remember(data?.avatar) { mutableStateOf(data?.avatar ?: "") }
        val nickname  = data?.name      ?: ""
        val displayId = data?.showId    ?: ""
        // The fallback text applies only when motto is null; an empty motto shows a blank card.
        val motto     = data?.motto     ?:"该用户暂无留言"
        // Photos are copied into a snapshot list that is rebuilt only when data?.photo changes. A
        // null list becomes empty and selects the placeholder branch below.
        val photo: MutableList<String> = run {
            remember(data?.photo) {
            mutableStateListOf<String>().apply {
                addAll(data?.photo ?: emptyList())
            }
        }
        }

        // Dismiss, cancel and confirm all clear the flag; confirm calls onRemove first, so the
        // dialog closes only after the removal callback returns.
        val openDialog = showRemoveDialog.value
        if (openDialog) {
            ConfirmDialog(
                onDismiss = { showRemoveDialog.value = false },
                title = R.string.feature_search_remove_contact_title,
                content = R.string.feature_search_remove_contact_content,
                onCancel = { showRemoveDialog.value = false },
                onConfirm = {
                    onRemove(user)
                    showRemoveDialog.value = false
                }
            )
        }

        Column(
            Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .statusBarsPadding()
                .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The style is created once and reused by the section titles below.
            val titleStyle = remember {
                TextStyle(color = TextPrimary, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
            }
            Spacer(Modifier.height(22.dp))
            // The box is 2dp larger than the 64dp avatar, leaving room for the badge at its
            // bottom-end corner.
            Box(Modifier.size(66.dp), contentAlignment = Alignment.Center) {
                // Tapping the avatar opens a preview of a single-item list holding the current
                // avatar, starting at index 0.
                UserAvatar(
                    avatar.value,
                    noRippleClickable(
                        15,
                        Modifier.clip(CircleShape),
                        { navigator.openImagePreview(listOf(avatar.value), 0) },
                        false
                    ).size(64.dp)
                )
                if (user.isCertified()) {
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
                listOf("昵称: " to nickname, "个人ID: " to displayId).forEach { (label, value) ->
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(text = label, fontSize = 14.sp, fontWeight = FontWeight.SemiBold)
                        // Copies the value to the clipboard on long press
                        Text(
                            text = value,
                            modifier = Modifier.pointerInput(Unit) {
                                detectTapGestures(onLongPress = {
                                    onImageClick.launch {
                                        // setClipEntry is a suspend call, so the copy runs inside
                                        // a coroutine launched from onImageClick.
                                        imageLoader.setClipEntry(ClipEntry(ClipData.newPlainText(label, value)))
                                    }
                                })
                            },
                            color = if (user.isCertified()) HighlightText else TextPrimary,
                            fontSize = 13.sp,
                            fontWeight = if (user.isCertified()) FontWeight.SemiBold else FontWeight.Normal
                        )
                    }
                }
            }
            Spacer(Modifier.height(24.dp))

            // The action button is hidden for SearchSection.MY; every other section opens a chat
            // with the current data and badge count.
            if (section != SearchSection.MY) {
                Button(
                    onClick = { navigator.openChat(section, data, badgeCount) },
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
                    SectionActionLabel(section)
                }
            }

            Spacer(Modifier.height(22.dp))
            Text(stringResource(R.string.feature_search_msg_boards), style = titleStyle)
            Spacer(Modifier.height(10.dp))
            // The fixed 140dp height bounds this inner scroll inside the scrolling page, so a long
            // motto scrolls within the card rather than stretching the screen.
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
            // The grid is capped at 360dp to keep its height bounded inside the outer
            // verticalScroll. An empty list shows a 90dp placeholder instead.
            if (photo.isNotEmpty()) {
                SelectableCheckBox(
                    ImageGridCells(),
                    Modifier
                        .padding(horizontal = 16.dp)
                        .background(CardBackground, RoundedCornerShape(10.dp))
                        .padding(start = 9.dp, top = 2.dp, end = 9.dp, bottom = 6.dp)
                        .fillMaxWidth()
                        .heightIn(max = 360.dp),
                    null,
                    null,
                    Arrangement.spacedBy(10.dp),
                    Arrangement.spacedBy(6.dp),
                    null,
                    false,
                    null
                ) {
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
                Text(
                    text = UserInfoDetails.city(data),
                    style = TextStyle(color = TextPrimary, fontSize = 12.sp, textAlign = TextAlign.Center)
                )
            }
            Spacer(Modifier.height(30.dp))

            // The update-time line is also hidden for SearchSection.MY, matching the action
            // button.
            if (section != SearchSection.MY) {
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
