package app.ui.textmenu

import androidx.core.splashscreen.SplashScreen
import com.dalnobex.ygl.MainActivity

/**
 * Keeps the splash screen up until the activity's view model has read the stored first-launch
 * setting (settingsState starts as null).
 */
class ActivityContentCallback(private val activity: MainActivity) : SplashScreen.KeepOnScreenCondition {
    override fun shouldKeepOnScreen(): Boolean = activity.viewModel.settingsState.value == null
}
