package com.dalnobex.ygl

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import app.ui.textmenu.ActivityContentCallback
import com.alibaba.sdk.android.push.popup.OnPushParseFailedListener
import com.alibaba.sdk.android.push.popup.PopupNotifyClick
import com.alibaba.sdk.android.push.popup.PopupNotifyClickListener
import app.component.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.MutableSharedFlow
import app.main.MainViewModel

@AndroidEntryPoint
class MainActivity : BaseActivity(), PopupNotifyClickListener, OnPushParseFailedListener {
    /**
     * Only data Uris whose host is com.dalnobex.ygl are acted on; a null Uri or any other scheme is
     * ignored.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val uri: Uri? = intent.data
       if (uri!=null){
           if ( uri?.scheme=="agoo" && uri?.host=="com.dalnobex.ygl"  ){// 阿里推送通知
               Log.d("MainActivity", "onNewIntent: 阿里逻辑处理")
               popupNotifyClick.onNewIntent(intent)
           }else if (  uri?.scheme=="https" && uri?.host=="com.dalnobex.ygl" ){// 应用链接，交给订阅方处理
               // tryEmit never suspends; the last intent is replayed to the collector that
               // setContent starts later, when a notification's tap started the activity.
               pushEvents.tryEmit(intent)
           }
       }
    }

    override fun onNotPushData(intent: Intent) {
        Log.d("MainActivity", "onNotPushData:$intent ")
    }

    override fun onParseFailed(intent: Intent) {
        Log.d("MainActivity", "onParseFailed:$intent ")
    }

    override fun onSysNoticeOpened(title: String, summary: String, extMap: MutableMap<String, String>) {
        Log.d("MainActivity", "onSysNoticeOpened: title=$title summary=$summary extMap=$extMap")
        // The page the notification links to opens like an app link.
        extMap["url"]?.let { onNewIntent(Intent(Intent.ACTION_VIEW, Uri.parse(it))) }
    }

    val pushEvents = MutableSharedFlow<Intent>(replay = 1)

    val viewModel: MainViewModel by viewModels()

    private val accountViewModel: app.viewmodel.MainViewModel by viewModels()

    /** The view model whose API error events the root composable shows. */
    fun mainViewModel(): app.viewmodel.MainViewModel = accountViewModel

    /**
     * Created with the activity so onCreate and onNewIntent share one helper.
     */
    val popupNotifyClick = PopupNotifyClick(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        // 安装启动页
        val splashScreen = installSplashScreen()
        super.onCreate(savedInstanceState)
        // 从启动页主题切换到应用主题
        setTheme(R.style.Theme_chat)
        enableEdgeToEdge()
        // This window property exists only from API 29.
        if (Build.VERSION.SDK_INT >= 29) {
            window.isNavigationBarContrastEnforced = false
        }
        // 处理辅助通道的推送通知 (once: a recreated activity would open its page again)
        if (savedInstanceState == null) popupNotifyClick.onCreate(this, intent)
        splashScreen.setKeepOnScreenCondition(ActivityContentCallback(this))
        setContent {
            MainScreen(this)
        }
    }

    companion object {
        const val DEFAULT_FLAGS: Int = 0
    }
}
