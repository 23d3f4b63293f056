/*
 * Picks one navigation for a user by its integer mode. Mode 0 opens the profile page, 1 opens the
 * avatar viewer, 2 and 3 navigate to the profile single-top, and any other mode opens the remark
 * screen. ChatScreen builds one of these per clickable row and keeps it with remember.
 */
package app.chat.ui

import androidx.navigation.NavHostController
import app.model.data.User
import app.route.addComposable
import app.route2.ChatRemarkRouter
import app.route2.ImageDetailRouter
import app.route2.UserDetailsRouter

class ChatEventAction(
    private val mode: Int,
    private val sink: NavHostController,
    private val user: User?,
) : () -> Unit {

    /**
     * The two-argument form defaults to mode 2. This is the only mode that navigates even when
     * user is null, passing a null id.
     */
    constructor(sink: NavHostController, user: User?) : this(2, sink, user)

    override fun invoke() {
        when (mode) {
            0 -> {
                // Only ordinary users get a profile page
                if (user != null && user.role == "Ordinary user") {
                    sink.addComposable(UserDetailsRouter(user.userId))
                }
            }

            1 -> {
                // Does nothing if user or avatar is null. The viewer gets a one-image list that
                // opens at index 0.
                user?.avatar?.let {
                    sink.navigate(ImageDetailRouter(listOf(it), 0), NavOptions.launchSingleTopNav)
                }
            }

            2 -> {
                sink.navigate(UserDetailsRouter(user?.userId), NavOptions.launchSingleTopNav)
            }

            3 -> {
                user?.let {
                    sink.navigate(UserDetailsRouter(it.userId), NavOptions.launchSingleTopNav)
                }
            }

            else -> {
                user?.let {
                    sink.addComposable(ChatRemarkRouter(it.userId))
                }
            }
        }
    }
}
