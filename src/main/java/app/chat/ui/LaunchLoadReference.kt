/*
 * Starts an ImageTypeLoader coroutine in the view model's viewModelScope, which cancels it when
 * the view model is cleared. The loader receives the context, list, ids and user details, plus an
 * empty list and null, and the call returns without waiting.
 */
package app.chat.ui

import android.content.Context
import androidx.lifecycle.viewModelScope
import app.chat3.ChatViewModel
import app.chat3.ImageTypeLoader
import app.user.UserInfoDetails
import kotlinx.coroutines.launch

class LaunchLoadReference(
    private val viewModel: ChatViewModel,
) : (Context, Int, Int, List<*>, Int?, UserInfoDetails) -> Unit {

    override fun invoke(
        context: Context,
        a: Int,
        b: Int,
        list: List<*>,
        m: Int?,
        i: UserInfoDetails,
    ) {
        viewModel.viewModelScope.launch(
            block = ImageTypeLoader(list, viewModel, context, a, b, emptyList(), m, i, null)
        )
    }
}
