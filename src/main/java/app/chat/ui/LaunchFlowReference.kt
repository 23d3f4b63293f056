/*
 * Launches a cold flow whose body is a SendMessageFlow. That flow is built from the view model's
 * dispatcher, the passed ids, text and user details, and the friend's verifyUser. Collection runs
 * in viewModelScope, so clearing the view model cancels it.
 */
package app.chat.ui

import androidx.lifecycle.viewModelScope
import app.chat2.ErrorHandler
import app.chat2.SendMessageFlow
import app.chat3.ChatViewModel
import app.user.UserInfoDetails
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn

class LaunchFlowReference(
    private val viewModel: ChatViewModel,
) : (Int, Int, String, Int?, UserInfoDetails) -> Unit {

    override fun invoke(
        a: Int,
        b: Int,
        s: String,
        m: Int?,
        i: UserInfoDetails,
    ) {
        val dispatcher = viewModel.dispatcher
        // Null until friend holds a value.
        val verifyUser = viewModel.friend.value?.verifyUser
        viewModel.friend.value
        // launchIn starts collecting at once without blocking the caller. catch routes upstream
        // exceptions to ErrorHandler instead of letting them reach the launched job.
        flow(
            SendMessageFlow(dispatcher, a, b, s, m, emptyList(), i, verifyUser, null)
        )
            .catch(ErrorHandler(3, null, 1))
            .launchIn(viewModel.viewModelScope)
    }
}
