/*
 * Draws the personal-info screens with Compose: a main page of rows with an avatar sheet, and
 * pages that edit the nickname, motto, photos and region. Each page reads SocialViewModel state
 * through collectAsState and keeps its edits in remembered local state. Edits reach the view model
 * only when the top bar's save action is tapped, except the avatar, which is sent as soon as it is
 * picked. The edit pages share EditPage and SaveAction for their top bar and EditField for
 * length-limited input. Each edit page also starts a FlowCollectLambda in a LaunchedEffect, and
 * navigation goes through LocalNavController.
 */
package app.chat

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.account.FlowCollectLambda
import app.account.ScreenAction
import app.account.SettingResultCollector
import app.model.data.CityJson
import app.model.data.CityJsonD
import app.model.data.CityJsonQ
import app.model.data.CityJsonS
import app.route.AppColors
import app.route.ColorPalette
import app.route.LocalNavController
import app.route.addComposable
import app.route2.ImageDetailRouter
import app.route2.MessageNotificationRouter
import app.route2.SettingLocationRouter
import app.ui2.ImageWithFallback
import app.ui2.TopBar
import app.ui2.UserAvatar
import app.ui2.noRepeatedClick
import app.util.ScrollModifiers
import app.viewmodel.BindUserInfoUiState
import app.viewmodel.SocialViewModel
import app.viewmodel.UserLocationUIState
import com.dalnobex.ygl.R
import network.model.CityApi
import x9.UploadFailure
import x9.UploadSuccess

// The personal-info screens (UserSettingRouter and its name, motto, photos and region pages) in
// source form; their compiled pieces are SwitchedFunction2, ScreenContentLambda 1/2, EditFormContent
// 3/6, SettingsLambda 1-3, ComposeLambda 2/3/7 and the restart lambdas of app/chat.

/**
 * The personal-info page: the user's rows, and the avatar sheet (view, pick from the album, cancel).
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun avatarSection(viewModel: SocialViewModel) {
    val navController = LocalNavController.current
    // collectAsState recomposes the rows and the sheet whenever the view model's state changes, so
    // they show the latest userInfo.
    val state = viewModel.state.collectAsState()
    // Sheet visibility is local UI state, so it resets to hidden when the page leaves composition.
    val showSheet = remember { mutableStateOf(false) }
    // The avatar result: "设置成功" once the new avatar is stored.
    LaunchedEffect(Unit) {
        // Keyed on Unit, so the collection starts once each time the page enters composition and
        // is cancelled when the page leaves.
        viewModel.apiEvents.collect(SettingResultCollector)
    }
    // GetContent gives null when the picker is dismissed, and then nothing is sent. A picked Uri
    // goes straight to setAvatar, with no save step.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { viewModel.setAvatar(it) }
    }
    Scaffold(
        topBar = { TopBar(titleRes = R.string.feature_setting_edit_user, leftBack = remember { ScreenAction(navController, 0) }, showTitle = true) },
        containerColor = AppColors.PageBackground,
        contentColor = AppColors.TextPrimary
    ) { paddingValues ->
        Box(Modifier.padding(paddingValues)) {
            // The callback ignores its Int argument, so every avatar tap just opens the sheet.
            userInfoScreen(state.value) { showSheet.value = true }
        }
    }
    if (showSheet.value) {
        // Dismissing the sheet by swipe or outside tap only hides it. Each item below hides it too
        // before acting.
        ModalBottomSheet(onDismissRequest = { showSheet.value = false }, containerColor = AppColors.cardColor) {
            Column(Modifier.fillMaxWidth().padding(bottom = 20.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                // A missing user or avatar becomes an empty string, which the view item treats as
                // nothing to open.
                val avatar = state.value.userInfo?.avatar.orEmpty()
                SheetItem("查看头像") {
                    showSheet.value = false
                    // The detail viewer gets a one-item list that starts at index 0.
                    if (avatar.isNotEmpty()) navController.addComposable(ImageDetailRouter(listOf(avatar), 0))
                }
                SheetItem("从相册选择") {
                    showSheet.value = false
                    launcher.launch("image/*")
                }
                SheetItem("取消") { showSheet.value = false }
            }
        }
    }
}

@Composable
private fun SheetItem(text: String, onClick: () -> Unit) {
    // The click modifier comes before padding, so the whole padded row is the tap target.
    Text(
        text,
        Modifier.fillMaxWidth().noRepeatedClick(onClick = onClick).padding(vertical = 15.dp),
        style = TextStyle(color = AppColors.TextPrimary, fontSize = 16.sp, textAlign = androidx.compose.ui.text.style.TextAlign.Center)
    )
}

/**
 * The user's rows: avatar (a tap calls [callback]), nickname, motto, photos, region and the
 * stranger limits; each other row opens its page.
 */
@Composable
fun userInfoScreen(state: BindUserInfoUiState, callback: (Int) -> Unit) {
    val navController = LocalNavController.current
    val userInfo = state.userInfo
    // A single rounded card holds the LazyColumn, so all rows scroll inside it.
    Surface(Modifier.padding(horizontal = 10.dp).fillMaxWidth(), RoundedCornerShape(8.dp), AppColors.cardColor) {
        LazyColumn {
            item {
                // The avatar row has no page of its own; it reports the tap through callback with
                // 0.
                InfoRow(stringResource(R.string.core_ui_user_avatar), { callback(0) }) {
                    UserAvatar(userInfo?.avatar.orEmpty(), Modifier.size(50.dp))
                }
            }
            // remember keeps one ScreenAction per row across recompositions, so the row's onClick
            // stays the same object. A null user or name shows placeholder text.
            item { InfoRow("昵称", remember { ScreenAction(navController, 14) }) { InfoValue(userInfo?.name ?: "用户暂未设置昵称") } }
            item { InfoRow("个性签名", remember { ScreenAction(navController, 15) }) { InfoValue(userInfo?.motto ?: "该用户暂无留言") } }
            item {
                InfoRow(stringResource(R.string.feature_setting_images), remember { ScreenAction(navController, 16) }) {
                    // Shows the photo count out of eight: three photos read 3/8, and a missing
                    // user or photo list counts as 0.
                    InfoValue("${userInfo?.photo?.size ?: 0}/8")
                }
            }
            item {
                InfoRow(stringResource(R.string.feature_setting_location), { navController.addComposable(SettingLocationRouter()) }) {
                    // City names are joined with spaces, so ["A", "B", "C"] reads "A B C"; a null
                    // list shows an empty value.
                    InfoValue(userInfo?.city?.joinToString(" ").orEmpty())
                }
            }
            item {
                // The stranger limits open the notification page with its sheet shown.
                Row(
                    Modifier.fillMaxWidth().noRepeatedClick { navController.addComposable(MessageNotificationRouter(true)) }
                        .padding(start = 24.dp, top = 20.dp, end = 10.dp, bottom = 20.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        buildAnnotatedString {
                            append("陌生人每隔")
                            withStyle(SpanStyle(color = ColorPalette.highlight)) { append(userInfo?.maxDay.toString()) }
                            append("天，可给你发送")
                            withStyle(SpanStyle(color = ColorPalette.highlight)) { append(userInfo?.maxNum.toString()) }
                            append("条消息")
                        },
                        Modifier.weight(1f),
                        style = TextStyle(color = ColorPalette.textBody, fontSize = 14.sp, fontWeight = FontWeight.Medium)
                    )
                    Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, "陌生人消息设置")
                }
            }
        }
    }
}

@Composable
private fun InfoRow(title: String, onClick: () -> Unit, value: @Composable () -> Unit) {
    // weight(1f) gives the title all spare width, which pushes the value and arrow to the end. A
    // divider follows every InfoRow.
    Row(
        Modifier.fillMaxWidth().noRepeatedClick(onClick = onClick).padding(start = 24.dp, top = 20.dp, end = 10.dp, bottom = 20.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(title, Modifier.weight(1f), style = TextStyle(color = AppColors.TextPrimary, fontSize = 14.sp, fontWeight = FontWeight.Medium))
        value()
        Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, title)
    }
    HorizontalDivider(Modifier.padding(horizontal = 15.dp), color = ColorPalette.divider)
}

@Composable
private fun InfoValue(text: String) {
    // Values are held to one line within 200dp so long names or mottos do not crowd the title.
    Text(text, Modifier.widthIn(max = 200.dp), maxLines = 1, style = TextStyle(color = AppColors.TextSecondary, fontSize = 14.sp))
}

/**
 * The nickname page: up to 20 characters, saved from the top bar.
 */
@Composable
fun nameSection(viewModel: SocialViewModel) {
    val navController = LocalNavController.current
    val userInfo = viewModel.state.collectAsState().value.userInfo
    // Keyed on the stored name, so the field starts from it and resets whenever userInfo's name
    // changes. A null name starts the field empty.
    val name = remember(userInfo?.name) { mutableStateOf(userInfo?.name.orEmpty()) }
    // FlowCollectLambda is invoked directly with the effect's CoroutineScope, once per entry into
    // composition.
    LaunchedEffect(Unit) { FlowCollectLambda(viewModel, navController, 0)(this) }
    // Save sends the current field text, which EditField has already held to 20 characters.
    EditPage(R.string.feature_setting_edit_user, { viewModel.setNick(name.value) }) { nameField(name) }
}

@Composable
fun nameField(text: MutableState<String>) =
    EditField(text, "请输入您的名称", 20, Modifier)

/**
 * The motto page: up to 500 characters, saved from the top bar.
 */
@Composable
fun mottoSection(viewModel: SocialViewModel) {
    val navController = LocalNavController.current
    val userInfo = viewModel.state.collectAsState().value.userInfo
    // Same flow as the nickname page, applied to the motto with a 500-character limit.
    val motto = remember(userInfo?.motto) { mutableStateOf(userInfo?.motto.orEmpty()) }
    LaunchedEffect(Unit) { FlowCollectLambda(viewModel, navController, 0)(this) }
    EditPage(R.string.feature_setting_edit_user, { viewModel.setMotto(motto.value) }) { mottoField(motto) }
}

@Composable
fun mottoField(text: MutableState<String>) =
    EditField(text, "在此输入您的签名...（限制500字）", 500, Modifier.heightIn(min = 200.dp))

@Composable
private fun EditPage(titleRes: Int, save: () -> Unit, content: @Composable () -> Unit) {
    val navController = LocalNavController.current
    // The save action goes in TopBar's trailing slot, whose BoxScope lets SaveAction align itself.
    Scaffold(
        topBar = {
            TopBar(titleRes = titleRes, leftBack = remember { ScreenAction(navController, 0) }, showTitle = true) {
                SaveAction(save)
            }
        },
        containerColor = AppColors.PageBackground,
        contentColor = AppColors.TextPrimary
    ) { paddingValues ->
        Column(Modifier.padding(paddingValues)) { content() }
    }
}

@Composable
private fun androidx.compose.foundation.layout.BoxScope.SaveAction(save: () -> Unit) {
    // align(CenterEnd) needs the BoxScope receiver, which is why SaveAction is declared as a
    // BoxScope extension.
    Text(
        stringResource(R.string.feature_setting_save),
        Modifier.align(Alignment.CenterEnd).noRepeatedClick(onClick = save).padding(horizontal = 16.dp, vertical = 12.dp),
        style = TextStyle(color = AppColors.TextHighlight, fontSize = 14.sp, fontWeight = FontWeight.Medium)
    )
}

/**
 * A text field in a card that keeps at most [limit] characters, with its count below.
 */
@Composable
private fun EditField(text: MutableState<String>, hint: String, limit: Int, modifier: Modifier) {
    Surface(Modifier.padding(horizontal = 16.dp).fillMaxWidth(), RoundedCornerShape(10.dp), AppColors.cardColor) {
        // take(limit) truncates every edit, pastes included: with limit 20, a 25-character paste
        // keeps its first 20 characters.
        BasicTextField(
            value = text.value,
            onValueChange = { text.value = it.take(limit) },
            modifier = modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 14.dp),
            textStyle = TextStyle(fontSize = 16.sp),
            decorationBox = { innerTextField ->
                Box {
                    // The hint shows only while the text is empty and sits under the field in the
                    // same Box.
                    if (text.value.isEmpty()) Text(hint, color = ColorPalette.Placeholder, fontSize = 12.sp)
                    innerTextField()
                }
            }
        )
    }
    // The counter reads the live length, so 7 characters under limit 20 show 7/20.
    Text(
        "当前:${text.value.length}/$limit 字",
        Modifier.fillMaxWidth().padding(16.dp),
        style = TextStyle(color = AppColors.TextSecondary, fontSize = 12.sp, textAlign = androidx.compose.ui.text.style.TextAlign.End)
    )
}

/**
 * The photos page: up to eight photos; a long press on one enters delete mode, a tap elsewhere
 * leaves it; picked images are uploaded first, and the list is saved from the top bar.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun imageSection(viewModel: SocialViewModel) {
    val navController = LocalNavController.current
    val userInfo = viewModel.state.collectAsState().value.userInfo
    // Keyed on userInfo.photo: a new photo list from the view model rebuilds this editable list
    // and drops any unsaved local adds and removals. Each element is turned into a String with
    // toString.
    val images = remember(userInfo?.photo) {
        mutableStateListOf<String>().apply { userInfo?.photo?.forEach { add(it.toString()) } }
    }
    val deleteMode = remember { mutableStateOf(false) }
    LaunchedEffect(Unit) { FlowCollectLambda(viewModel, navController, 2)(this) }
    // rememberUpdatedState lets the long-lived collector below reach the current list after images
    // is rebuilt, without restarting the effect.
    val currentImages = rememberUpdatedState(images)
    // Each uploaded image joins the list; a failed one is only told.
    LaunchedEffect(Unit) {
        // An upload that finishes when eight photos are already listed is dropped without a
        // message.
        viewModel.uploadUpdates.collect { upload ->
            when (upload) {
                is UploadSuccess -> if (currentImages.value.size < 8) currentImages.value.add(upload.url)
                is UploadFailure -> ScrollModifiers.showToast(upload.error.message ?: "上传失败")
            }
        }
    }
    // The limit is checked before any upload. With 6 photos, picking 3 gives 9 > 8, so a toast is
    // shown and nothing is uploaded, while picking 2 uploads both. An empty pick sends nothing.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.GetMultipleContents()) { uris ->
        if (images.size + uris.size > 8) ScrollModifiers.showToast("最多支持八张图片")
        else if (uris.isNotEmpty()) viewModel.uploadPhotos(uris)
    }
    Scaffold(
        topBar = {
            TopBar(titleRes = R.string.feature_setting_images, leftBack = remember { ScreenAction(navController, 0) }, showTitle = true) {
                // The list reaches setPhotos only here, as a snapshot copy; removals and uploads
                // until then stay local.
                SaveAction { viewModel.setPhotos(images.toList()) }
            }
        },
        containerColor = AppColors.PageBackground,
        contentColor = AppColors.TextPrimary
    ) { paddingValues ->
        Column(
            Modifier.padding(paddingValues).fillMaxSize().noRepeatedClick(enabled = deleteMode.value) { deleteMode.value = false },
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(Modifier.height(22.dp))
            // Three fixed columns with a 360dp height cap, so 8 photos plus the add button make 9
            // cells in three rows of three.
            LazyVerticalGrid(
                GridCells.Fixed(3),
                Modifier.padding(horizontal = 16.dp).background(AppColors.cardColor, RoundedCornerShape(10.dp))
                    .padding(9.dp).fillMaxWidth().heightIn(max = 360.dp),
                verticalArrangement = Arrangement.spacedBy(6.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                // index is the photo's position in images at composition time; the viewer opens at
                // it and delete removes it.
                itemsIndexed(images) { index, image ->
                    Box(Modifier.aspectRatio(1f)) {
                        // A tap opens the viewer over a copy of all photos at this one's index. A
                        // long press turns on delete mode for every tile at once.
                        ImageWithFallback(
                            image, null,
                            Modifier.fillMaxSize().combinedClickable(
                                onClick = { navController.addComposable(ImageDetailRouter(images.toList(), index)) },
                                onLongClick = { deleteMode.value = true }
                            )
                        )
                        if (deleteMode.value) {
                            // removeAt edits only the local list; the deletion is stored when save
                            // is tapped.
                            Icon(
                                Icons.Filled.Close, "删除",
                                Modifier.align(Alignment.TopEnd).noRepeatedClick { images.removeAt(index) }
                            )
                        }
                    }
                }
                // The add button shows while fewer than eight photos are chosen.
                if (images.size < 8) {
                    // The add tile takes one grid cell and opens the multi-image picker.
                    item {
                        Box(
                            Modifier.aspectRatio(1f).background(AppColors.PageBackground).noRepeatedClick { launcher.launch("image/*") },
                            contentAlignment = Alignment.Center
                        ) {
                            Icon(Icons.Filled.Add, "添加图片")
                        }
                    }
                }
            }
            Spacer(Modifier.height(20.dp))
            Text(
                buildAnnotatedString {
                    append("最多支持八张图片哦,长按图片进入")
                    withStyle(SpanStyle(color = ColorPalette.highlight)) { append("删除") }
                    append("模式")
                },
                style = TextStyle(color = ColorPalette.textPrimary, fontSize = 12.sp)
            )
        }
    }
}

/**
 * The region page: province, city and district in turn, saved from the top bar.
 */
@Composable
fun locationSection(viewModel: SocialViewModel) {
    val navController = LocalNavController.current
    // This page reads uiState, a separate flow from the state the other pages read.
    val state = viewModel.uiState.collectAsState().value
    LaunchedEffect(Unit) { FlowCollectLambda(viewModel, navController, 0)(this) }
    // Loads the first level when the page opens, once per entry into composition.
    LaunchedEffect(Unit) { viewModel.getRegion(0, 0) }
    Scaffold(
        topBar = {
            TopBar(titleRes = R.string.feature_setting_location, leftBack = remember { ScreenAction(navController, 0) }, showTitle = true) {
                SaveAction {
                    // A CityJson is built only when all three levels are chosen, and each level
                    // carries its id and name.
                    val province = state.city1
                    val city = state.city2
                    val district = state.city3
                    // A region not chosen to its district goes as no region (the server refuses it).
                    viewModel.setRegion(
                        if (province == null || city == null || district == null) null
                        else CityJson(CityJsonS(province.id, province.name), CityJsonD(city.id, city.name), CityJsonQ(district.id, district.name))
                    )
                }
            }
        },
        containerColor = AppColors.PageBackground,
        contentColor = AppColors.TextPrimary
    ) { paddingValues ->
        Box(Modifier.padding(paddingValues)) {
            // Method references send tab taps and list picks to the view model, so locationContent
            // holds no state of its own.
            locationContent(state, viewModel::setTitlePosition, viewModel::selectCity)
        }
    }
}

/**
 * The three level tabs (a chosen level shows its name) over the list of the shown level.
 */
@Composable
fun locationContent(state: UserLocationUIState, onTab: (Int) -> Unit, onSelect: (Int, CityApi) -> Unit) {
    Column(Modifier.fillMaxWidth()) {
        Row(Modifier.fillMaxWidth().background(AppColors.cardColor)) {
            // chosen holds the picked entry for each level in order: province, city, district.
            val chosen = listOf(state.city1, state.city2, state.city3)
            chosen.forEachIndexed { position, city ->
                // A level can be shown once the one above it is chosen.
                if (position == 0 || chosen[position - 1] != null) {
                    // An unchosen level shows a placeholder, and the tab at titlePosition is
                    // highlighted.
                    Text(
                        city?.name ?: "请选择",
                        Modifier.noRepeatedClick { onTab(position) }.padding(16.dp),
                        style = TextStyle(
                            color = if (state.titlePosition == position) AppColors.TextHighlight else AppColors.TextPrimary,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium
                        )
                    )
                }
            }
        }
        // titlePosition picks the list and the selection shown: 0 gives provinces, 1 gives cities,
        // and any other value, such as 2, gives districts.
        val (list, selected) = when (state.titlePosition) {
            0 -> state.listCity1 to state.city1
            1 -> state.listCity2 to state.city2
            else -> state.listCity3 to state.city3
        }
        LazyColumn(Modifier.fillMaxWidth()) {
            // A null list shows no rows. A pick passes the current level together with the city.
            items(list.orEmpty()) { city ->
                cityItem(city, selected) { onSelect(state.titlePosition, city) }
            }
        }
    }
}

@Composable
fun cityItem(city: CityApi, selectedCity: CityApi?, onSelect: () -> Unit) {
    // Only the entry whose id matches this level's selection is highlighted; with no selection,
    // none is.
    Text(
        city.name,
        Modifier.fillMaxWidth().noRepeatedClick(onClick = onSelect).padding(horizontal = 24.dp, vertical = 14.dp),
        style = TextStyle(
            color = if (city.id == selectedCity?.id) AppColors.TextHighlight else AppColors.TextPrimary,
            fontSize = 14.sp
        )
    )
}
