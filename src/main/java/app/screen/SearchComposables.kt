/*
 * Builds the Compose screens for keyword search, message-search results, the user's own QR code
 * card and a friend's detail page, plus the row and helper composables they share. Search entry
 * points read their Hilt view models and pass collected state down to stateless content functions,
 * so previews and other callers can supply plain values. For the QR card, the save button sets a
 * flag that makes showMyQrCode capture its drawn layer into HomeViewModel.qrBitmap; the new value
 * re-keys a LaunchedEffect in showSaveImageScreen that runs SaveQrBitmapJob. Result rows navigate
 * through LocalNavController with addComposable and a route object.
 */
package app.screen

import android.Manifest
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.VectorDrawable
import android.os.Build
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Error
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.layer.drawLayer
import androidx.compose.ui.graphics.rememberGraphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalClipboard
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.collectAsLazyPagingItems
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberPermissionState
import com.huawei.hms.hmsscankit.ScanUtil
import com.huawei.hms.ml.scan.HmsBuildBitmapOption
import com.huawei.hms.ml.scan.HmsScanBase
import com.dalnobex.ygl.R
import kotlinx.coroutines.launch
import app.model.data.Friend
import app.model.data.User
import app.model.data.UserInfo
import app.ui2.ImageWithFallback
import app.ui2.TopBar
import app.ui2.UserAvatar
import app.ui2.noRepeatedClick
import app.chat.model.MessageEntity
import app.chat.model2.ChatGroupCount
import app.route.LocalNavController
import app.route.addComposable
import app.route2.ChatDetailsRouter
import app.route2.SearchRouter
import app.user.UserInfoDetails
import app.user.SearchListUser
import app.relation.FriendRelation
import app.route.AppColors.TextHighlight as ColorHighlight
import app.route.AppColors.DIVIDER as Divider
import app.route.AppColors.Hint
import app.route.ColorPalette.Placeholder as ImageBackground
import app.route.AppColors.Surface
import app.route.AppColors.TextPrimary as Text
import app.util.formatTimestamp
import app.flow.collect.FriendDetailViewModel
import app.flow.collect.HomeViewModel
import app.flow.collect.MessageSearchViewModel
import app.flow.collect.UserInfoDetailUIState
import app.flow.collect.UserSearchViewModel

/**
 * Shows fullText with every non-overlapping, case-sensitive occurrence of highlight in
 * ColorHighlight and the rest in the Hint colour, at 12sp.
 */
@Composable
fun highlightText(fullText: String, highlight: String) {
    Text(
        text = buildAnnotatedString {
            // An empty highlight must be handled here, because indexOf("") returns currentIndex
            // itself, so the loop below would never advance.
            if (highlight.isEmpty()) {
                // 没有高亮搜索词时直接追加全文
                append(fullText)
            } else {
                // Example: fullText "abcab" with highlight "ab" finds index 0, appends "" and then
                // a styled "ab", and moves to 2. It then finds index 3, appends a plain "c" and a
                // styled "ab", and moves to 5, which ends the loop.
                var currentIndex = 0
                while (currentIndex < fullText.length) {
                    // 找到下一个高亮搜索词的位置
                    val index = fullText.indexOf(highlight, currentIndex)
                    // An empty fullText never enters the loop and yields empty text. A "aaa"/"aa"
                    // search styles only the first "aa" and leaves the last "a" plain, since the
                    // scan resumes after each match.
                    if (index == -1) {
                        // 如果没有找到高亮搜索词，直接追加剩余的部分
                        append(fullText.substring(currentIndex))
                        break
                    }

                    // 追加高亮搜索之前的部分
                    append(fullText.substring(currentIndex, index))

                    // 追加高亮的部分
                    withStyle(
                        style = SpanStyle(
                            color = ColorHighlight,
                        )
                    ) {
                        // Jumping by highlight.length (at least 1 here) after each match is what
                        // makes matches non-overlapping and guarantees the loop terminates.
                        append(fullText.substring(index, index + highlight.length))
                    }

                    // 跳过已经处理的部分
                    currentIndex = index + highlight.length
                }
            }
        },
        color = Hint,
        fontSize = 12.sp,
        fontWeight = FontWeight.Normal,
        overflow = TextOverflow.Ellipsis, // 文本溢出时显示省略号
        lineHeight = 1.5.em
    )
}

//显示缩略图
@Composable
fun showImageList(image: String?, onClick: () -> Unit) {
    //显示聊天的图片
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .pointerInput(Unit) {
                // Any tap anywhere in the full-width outer box triggers onClick, not only taps on
                // the image itself.
                detectTapGestures {
                    onClick()
                }
            }
    ) {
        // The inner box takes 94% of the outer constraints in both directions and is anchored
        // bottom-start, leaving a gap along the top and end edges. The rounded placeholder
        // background shows until the image loads or when it fails.
        Box(
            modifier = Modifier
                .fillMaxSize(0.94f)
                .background(ImageBackground, RoundedCornerShape(5.dp))
                .align(Alignment.BottomStart),
            contentAlignment = Alignment.Center
        ){
            ImageWithFallback(
                model = image,
                contentDescription = stringResource(id = R.string.feature_search_image_list_image), // 无障碍描述
                modifier = Modifier.clip(RoundedCornerShape(5.dp)),
                contentScale = ContentScale.Crop // 图片缩放模式
            )
        }
    }
}

/**
 * Full-page notice shown for a scanned QR code that this screen does not accept; the back arrow
 * pops the navigation stack.
 */
@Composable
fun showQrError() {
    val mainViewModel = LocalNavController.current
    Column(horizontalAlignment = Alignment.CenterHorizontally) {
        TopBar(
            titleRes = R.string.feature_search_qr_error_title,
            showTitle = true,
            leftBack = {
                mainViewModel.popBackStack()
            }
        )
        // This spacer and the one below share the Column's leftover height 1 : 1.9, so the icon
        // and message sit above the vertical middle.
        Spacer(Modifier.weight(1f))
        // 错误图标
        Icon(
            imageVector = Icons.Filled.Error,
            contentDescription = "error",
            modifier = Modifier.size(58.dp),
        )
        Spacer(modifier = Modifier.height(20.dp))

        // 提示文字
        Text(
            text = "检测到不是“阳光聊”的二维码,请您检查扫描的二维码",
            modifier = Modifier.padding(horizontal = 41.dp).fillMaxWidth(),
            textAlign = TextAlign.Center
        )
        Spacer(Modifier.weight(1.9f))
    }
}


/**
 * 保存二维码到相册的页面
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun showSaveImageScreen(
    saveQrBitmap: HomeViewModel = hiltViewModel()
) {
    // Page that shows the user's QR card and saves it to the gallery when the button is pressed.
    val context = LocalContext.current
    val mainViewModel = LocalNavController.current

    // Only requested on devices below API 29 (see the button below). savedFlag starts false and is
    // not persisted across recreation.
    val permission = rememberPermissionState(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    val (savedFlag, setSavedFlag) = remember { mutableStateOf(false) }
    // Reading qrBitmap.value during composition supplies the key for the effect below, so each new
    // captured bitmap re-runs the save job.
    val qrBitmapState = saveQrBitmap.qrBitmap.value
    val user by saveQrBitmap.uiState.collectAsState()


    // 请求保存后，在二维码状态变化时保存到相册
    LaunchedEffect(qrBitmapState) {
        // SaveQrBitmapJob receives the current flag, view model, context, permission state and
        // flag setter, and runs once per distinct qrBitmap value, including the initial one.
        SaveQrBitmapJob(savedFlag, saveQrBitmap, context, permission, setSavedFlag).run()
    }


    Scaffold(
        topBar = {
            TopBar(
                titleRes = R.string.feature_search_qr_screen_title,
                showTitle = true,
                leftBack = { mainViewModel.popBackStack() }
            )
        },
        containerColor = Surface,//设置背景
        contentColor = Text,
        content = { innerPadding ->
            //显示二维码: the card is captured into qrBitmap while a save is requested
            Column(
                modifier = Modifier.padding(innerPadding).fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(Modifier.weight(1f))
                // savedFlag is passed as isVisible, so pressing save makes showMyQrCode capture
                // its layer. The callback converts the ImageBitmap to an Android Bitmap and stores
                // it in the view model, which triggers the effect above.
                showMyQrCode(savedFlag, user, saveQrBitmap) { saveQrBitmap.qrBitmap.value = it.asAndroidBitmap() }
                Spacer(Modifier.weight(2f))
                // The 1f and 2f weighted spacers place the card in the upper part of the page and
                // push this button toward the bottom.
                TextButton(
                    onClick = {
                        setSavedFlag(true)
                        // Below API 29 the gallery needs the storage permission.
                        if (Build.VERSION.SDK_INT < 29) permission.launchPermissionRequest()
                    },
                    colors = ButtonDefaults.textButtonColors(contentColor = Text)
                ) {
                    Text(stringResource(R.string.feature_search_my_qr_save), fontSize = 13.sp, fontWeight = FontWeight.Medium)
                }
                Spacer(Modifier.height(13.dp))
            }
        },
    )

}


/**
 * 导航查询的结果展示
 */
@Composable
fun showChatGroupItem(chatGroupCount: ChatGroupCount,text: String,onClick: () -> Unit){
    //显示和当前查谁人的item
    val user = chatGroupCount.partner
    // noRepeatedClick wraps onClick, and the row fills the width with 15dp horizontal and 10dp
    // vertical padding.
    Row (
        modifier = Modifier
            .noRepeatedClick(
                //点击出发聊天室
                onClick = onClick,
            )
            .fillMaxWidth()
            .padding(15.dp,  vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ){
        UserAvatar(imageUrl = user.avatar, modifier = Modifier.clip(CircleShape).size(60.dp))
        Spacer(modifier = Modifier.width(16.dp))
        Column {
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.CenterStart
            ){
                Text(
                    text = user.name,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    modifier = Modifier.padding(
                        end = 60.dp
                    ) ,
                    color = Text,
                    maxLines = 1,
                )

            }

            Text(
                text = buildAnnotatedString {
                    // For msgCount 3 and text "hi" the line reads 3条与“hi”相关聊天记录, with only the
                    // quoted keyword in the highlight colour, cut to one line.
                    append("${chatGroupCount.msgCount}条与")
                    withStyle(style = SpanStyle(color = ColorHighlight)){
                        append("“$text”")
                    }
                    append("相关聊天记录")
                },
                fontSize = 12.sp,
                fontWeight = FontWeight.Normal,
                color = Hint,
                lineHeight = 1.5.em,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }

    }
}


/**
 * 导航查询的结果展示
 */
@Composable
fun showUserItem(message: MessageEntity, user: UserInfoDetails?, userInfo: User?, text: String, onClick: () -> Unit){
    // The avatar and name come from whichever of user or userInfo has a userId equal to the
    // sender. user is checked first, and if neither matches, placeholder strings are shown.
    val messageUserId = message.sendId

    //显示和当前查谁人的item
    val userModel : User? =  when{
        //第一个用户
        user != null  && messageUserId == user.userId -> { user.toUserModel() }
        //当前用户
        userInfo != null && messageUserId == userInfo.userId -> userInfo
        else -> null
    }

    Row (
        modifier = Modifier
            .noRepeatedClick(
                //点击出发聊天室
                onClick = onClick,
            )
            .fillMaxWidth()
            .padding(15.dp,  vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ){
        UserAvatar(imageUrl = userModel?.avatar ?: "未获得头像", modifier = Modifier.clip(CircleShape).size(60.dp))
        Spacer(modifier = Modifier.width(16.dp))
        Column {
            // The name keeps 60dp of end padding so the send time, aligned CenterEnd in the same
            // Box, does not overlap it. contentTime is converted to Long before being multiplied
            // by 1000, so a seconds value such as 1700000000 becomes 1700000000000 milliseconds
            // without Int arithmetic.
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.CenterStart
            ){
                Text(
                    text = userModel?.name ?: "未获得昵称",
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    modifier = Modifier.padding(
                        end = 60.dp
                    ) ,
                    color = Text,
                    maxLines = 1,
                )

                // 消息发送时间
                Text(
                    text = formatTimestamp(message.contentTime.toLong()*1000),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    modifier = Modifier
                        .align(Alignment.CenterEnd),
                    color = Text,
                    maxLines = 1,
                )
            }
            // 高亮显示消息中的搜索文字
            highlightText(message.content, text)
        }

    }
}


/**
 * 输入关键字搜索
 *
 * 支持不同的搜素结果
 */
@Composable
fun showSearchScreen(
    userViewModel : UserSearchViewModel = hiltViewModel()
){
    // Each view-model flow is collected here so that showSearchContent only receives plain values
    // and callbacks.
    val currentUser by userViewModel.currentUser.collectAsState()
    val queryText by userViewModel.queryText.collectAsState()
    // rememberSaveable lets the chosen search type survive recreation. Its initial value is the
    // view model's searchType and it is ignored after that.
    val state = rememberSaveable {
        mutableStateOf(userViewModel.searchType)
    }
    // Paged user results. The group and message results below are plain lists that may be null.
    val apiListUser = userViewModel.results.collectAsLazyPagingItems()

    val groupResult by userViewModel.groupResults.collectAsState()
    val messageResult by userViewModel.messageResults.collectAsState()


    // updateQuery is passed as a method reference, so typing in the bar goes straight to the view
    // model.
    showSearchContent(
        currentUser, queryText,  userViewModel::updateQuery,
        state, userViewModel.autoFocus, apiListUser, groupResult, messageResult
    )
}

@Composable
fun showSearchContent(
    currentUser: UserInfo?,
    queryText: String = "",
    onQuery : (String) -> Unit = {},
    state: MutableState<SearchStatus> = mutableStateOf(SearchStatus.DEFAULT),
    autoFocus: Boolean = true,
    apiListUser: LazyPagingItems<SearchListUser>,
    apiListGroup: List<User>?,
    apiListMsg: List<ChatGroupCount>?,
){

    // The same MutableState is given to both the search bar and the result area, so a type change
    // in one is seen by the other.
    val mainViewModel = LocalNavController.current

    Scaffold  (
        topBar = {
            SearchBarContent(autoFocus, state, mainViewModel, queryText, onQuery)
        },
        containerColor = Surface,
        contentColor = Text,
        content = { innerPadding ->
            SearchResultContent(
                innerPadding,
                state,
                mainViewModel,
                queryText,
                apiListGroup,
                apiListMsg,
                apiListUser,
                currentUser,
                autoFocus
            )
        }
    )

}


/**
 * 搜索结果主页面，一般来自于搜索的点击
 */
@Composable
fun showSearchRoute(
    userInfoViewModel : MessageSearchViewModel = hiltViewModel()
){
    // query is read directly, not collected, so this composable only sees its value at the time of
    // composition.
    val searchText = userInfoViewModel.query
    val userInfo by userInfoViewModel.userResult.collectAsState()
    val groupInfo by userInfoViewModel.groupResult.collectAsState()
    val msgList = userInfoViewModel.messageResults.collectAsLazyPagingItems()


    // The group value is forwarded to showSearchResults as its group parameter.
    showSearchResults(
        searchText = searchText,
        userInfo = userInfo,
        group = groupInfo,
        msgList = msgList
    )

}

/**
 * 搜索结果展示
 * @param searchText 搜索文字
 * @param userInfo 用户数据
 * @param group 群聊的数据
 * @param msgList 聊天消息的数据
 */
@Composable
fun showSearchResults(
    searchText : String,
    userInfo: UserInfoDetails?,
    group: User?,
    msgList: LazyPagingItems<MessageEntity>,
){

    val mainViewModel = LocalNavController.current
    // The no-indication clickable consumes taps on blank areas without showing a ripple.
    Scaffold (
        modifier = Modifier
            .fillMaxSize()
            .clickable(indication = null,
                interactionSource = remember { MutableInteractionSource() }
            ){},
        topBar = {
            SearchResultTopBar(mainViewModel, group)
        },
        containerColor = Surface,
        contentColor = Text,
        content = { innerPadding ->
            LazyColumn(
                contentPadding = innerPadding,
            ) {
                //文字为空时什么都不显示
                if (searchText.isNotEmpty()) {
                    //显示个人信息
                    if (userInfo != null){
                        // The user header row appears only when userInfo is non-null. It uses the
                        // DEFAULT type so it gets the arrow button that opens a SearchRouter.
                        item {
                            addSearchTypeItem(SearchStatus.DEFAULT, R.string.feature_search_type_user){
                                mainViewModel.addComposable(SearchRouter())
                            }
                        }
                    }

                    // Indexing msgList inside the item both reads and triggers paging loads. Null
                    // entries, such as placeholders, render nothing.
                    items(msgList.itemCount) { position ->
                        msgList[position]?.let { message ->
                            showUserItem(
                                message = message,
                                user = userInfo,
                                userInfo = group,
                                text = searchText
                            ){
                                // Opens the chat with the message's other party. With
                                // userInfo.userId 7, a message 7→9 opens 9, and a message 9→7 also
                                // opens 9. When userInfo is null, sendId is used.
                                mainViewModel.addComposable(
                                    ChatDetailsRouter(
                                        // The other side of the chat, whoever sent the message
                                        if (message.sendId == userInfo?.userId) message.receiverId else message.sendId,
                                        message.grouped,
                                        message.sid
                                    )
                                )
                            }
                        }
                    }
                }
            }
        },
    )
}


/**
 * Writes a section header of a result list, a title plus an optional arrow, followed by a divider.
 * index is a string resource id, not a position, and searchType only decides whether the arrow
 * appears.
 */
@Composable
fun LazyItemScope.addSearchTypeItem(
    searchType: SearchStatus,
    index: Int,
    onClick: () -> Unit,
){
    //增加条目类型
    Row(
        modifier = Modifier
            .padding(start = 32.dp)
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceEvenly
    ){
        //类型标题
        Text(
            text = stringResource(id = index),
            fontSize = 12.sp,
            color = Hint,
        )
        // Only the DEFAULT type (the overview) gets the arrow button. Other types show just the
        // title, whose string resource id is passed in index.
        when(searchType){
            // onClick is only reachable through this button, so for non-DEFAULT types the callback
            // is never invoked.
            SearchStatus.DEFAULT -> {
                IconButton(onClick = { onClick() }) {
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                        contentDescription = null,
                        tint = Hint
                    )
                }
            }
            else -> {
            }
        }
    }
    // The divider is emitted after the Row within the same lazy item, so every header row carries
    // its own divider.
    HorizontalDivider(
        Modifier.padding(start = 20.dp)
            .fillMaxWidth(),
        color = Divider
    )
}


/**
 * 显示二维码
 * 输入二维码的信息
 * @param isVisible 是否可见
 * @param user 用户信息对象
 * @param mainViewModel
 */
@Composable
fun showMyQrCode(
    isVisible: Boolean,
    user: UserInfoDetails?,
    mainViewModel: HomeViewModel,
    onShowMyQrCode : (ImageBitmap) -> Unit
){

    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    // The layer holds a recorded copy of this Column's drawing so that toImageBitmap can capture
    // it later without re-rendering.
    val graphicsLayer = rememberGraphicsLayer()

    Column(
        modifier =  Modifier
            .fillMaxWidth()
            .drawWithContent {
                // 记录内容，便于截取二维码区域的图像
                graphicsLayer.record { this@drawWithContent.drawContent() }
                // drawWithContent is the outermost modifier, so the recording includes the Surface
                // background and vertical padding drawn by the modifiers after it. drawLayer then
                // draws the same content to the screen.
                drawLayer(graphicsLayer)
            }
            .background(Surface)
            .padding(vertical = 25.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ){

        //显示用户头像
        UserAvatar(
            imageUrl = user?.avatar ?: "",
            modifier = Modifier.size(67.dp)
        )
        Spacer(modifier = Modifier.height(10.dp))
        //显示用户名
        Text(
            text = user?.name ?: "",
            fontSize = 15.sp,
            fontWeight = FontWeight.SemiBold,
        )
        Spacer(modifier = Modifier.height(10.dp))


        Text(
            text = "ID:${user?.showId}",
            fontSize = 10.sp,
            fontWeight = FontWeight.Medium
        )

        Spacer(modifier = Modifier.height(10.dp))
        Box(
            modifier = Modifier.size(242.dp)
        ) {
            // Keyed on userId, so the 800×800 code is generated once per user rather than on every
            // recomposition. A null user or a failed build leaves the box empty.
            val qrBitmap = remember(user?.userId) {
                if (user != null) {
                    createQrCodeBitmap(
                        context = context,
                        text = "阳光聊用户ID:${user.userId}"
                    )
                } else {
                    null
                }
            }
            // ContentScale.Fit scales the 800px bitmap down into the 242dp box while keeping it
            // square.
            if (qrBitmap != null){
                //显示二维码
                Image(
                    bitmap = qrBitmap.asImageBitmap(),
                    contentDescription = stringResource(id = R.string.feature_search_my_qr), // 无障碍描述
                    modifier = Modifier
                        .fillMaxSize(),
                    alignment = Alignment.Center,
                    contentScale = ContentScale.Fit, // 图片缩放模式
                )
            }
        }
        Spacer(modifier = Modifier.height(35.dp))
        Text(
            text = stringResource(id = R.string.feature_search_my_qr_hint),
            fontSize = 10.sp,
            fontWeight = FontWeight.Medium,
        )

        //可见时截取二维码区域的图像
        LaunchedEffect(isVisible) {
            // This effect restarts each time isVisible changes, and only a change to true
            // captures. A repeated save while the flag is still true does not capture again.
            if (isVisible) {
                coroutineScope.launch {
                    // toImageBitmap suspends, so it runs in the composition's coroutine scope, and
                    // the result goes to the caller's callback.
                    onShowMyQrCode(graphicsLayer.toImageBitmap())
                }
            }
        }
    }


}

/**
 * 生成带应用图标的二维码，失败时返回 null
 */
private fun createQrCodeBitmap(context: Context, text: String): Bitmap? {
    // Any exception while loading the icon or building the code is printed and turned into a null
    // result.
    return try {
        // The as? cast makes any non-vector icon resource yield null, and the code is then built
        // without a centre logo.
        val drawable = context.resources.getDrawable(R.drawable.core_ui_app_icon, null) as? VectorDrawable
        val logoBitmap = if (drawable == null) {
            null
        } else {
            // The vector is rasterised into a 100×100 ARGB bitmap by stretching its bounds over
            // the whole canvas.
            val bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(bitmap)
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
            bitmap
        }
        // Black modules on a white background with a margin of 3, plus the optional logo, as the
        // option object for ScanUtil.buildBitmap.
        val option = HmsBuildBitmapOption.Creator()
            .setBitmapBackgroundColor(Color.WHITE)
            .setBitmapColor(Color.BLACK)
            .setBitmapMargin(3)
            .setQRLogoBitmap(logoBitmap)
            .create()
        // Encodes text as a QR code of 800×800 pixels. The result of buildBitmap becomes the value
        // of the try expression.
        ScanUtil.buildBitmap(text, HmsScanBase.QRCODE_SCAN_TYPE, 800, 800, option)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

/**
 * Collects four view-model flows and passes them positionally to showTiesList: headerState as
 * chatId, friendStatus as tiesType, friendProfile as userInfo and friendDetail as friend, plus
 * deleteFriend as the delete callback.
 */
@Composable
fun showFriendScreen(
    viewModel: FriendDetailViewModel = hiltViewModel()
){

    //获取聊天对象: the view model reads the friend from the route and the user from the session

    val chatId by viewModel.headerState.collectAsState()
    val friendship by viewModel.friendProfile.collectAsState()
    val userInfoState by viewModel.friendStatus.collectAsState()
    val friendState by  viewModel.friendDetail.collectAsState()


    showTiesList(chatId, userInfoState,friendship,friendState,viewModel::deleteFriend)
}

/**
 * Lays out a friend detail page whose header and body both read and write the same showDialog
 * state, so the confirmation dialog can be opened from either one.
 */
@Composable
fun showTiesList(
    chatId: Int?,
    tiesType: FriendRelation,
    userInfo : UserInfoDetailUIState,
    friend: Friend? = null,
    deleteFriend: (Int) -> Unit = {},
){
    // Plain remember, so the dialog flag resets when this composable leaves and re-enters
    // composition, and on recreation.
    val showDialog =  remember{ mutableStateOf(false) }
    val mainViewModel = LocalNavController.current
    val clipboard = LocalClipboard.current
    val coroutineScope = rememberCoroutineScope()

    // SearchContactScreen is called with its dependencies and returns a function that is invoked
    // with the Scaffold's inner padding to draw the body. The blank-area clickable consumes taps
    // without a ripple.
    Scaffold (
        modifier = Modifier
            .fillMaxSize()
            .clickable(indication = null,
                interactionSource = remember { MutableInteractionSource() }
            ){},
        topBar = {
            showListHeader(tiesType, friend, chatId, userInfo, mainViewModel, showDialog)
        },
        containerColor = Surface,
        contentColor = Text,
        content = { innerPadding ->
            SearchContactScreen(userInfo, deleteFriend, showDialog, tiesType, chatId, mainViewModel, coroutineScope, clipboard)(innerPadding)
        }

    )

}
