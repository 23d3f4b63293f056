package app.chat.ui

import app.factory.ItemFactory
import app.functions.CollectionUtils
import app.model.data.User
import app.navigation.Owner
import app.route.NavGraphHelper
import app.route2.ChatRemarkRouter
import app.route2.ImageDetailRouter
import app.route2.UserRoute

/**
 * Click handler whose mode picks the target: modes 0 and 4 or above add a composable, modes 1 to 3
 * navigate with an item factory.
 */
class ChatEventAction(
    private val mode: Int,
    private val sink: Owner,
    private val user: User?,
) : () -> Unit {

    /**
     * Fixes the mode at 2.
     */
    constructor(sink: Owner, user: User?) : this(2, sink, user)

    override fun invoke() {
        when (mode) {
            0 -> {
                // Only ordinary users get a profile page
                if (user != null && user.role == "Ordinary user") {
                    NavGraphHelper.addComposable(sink, UserRoute(user.id))
                }
            }

            1 -> {
                user?.avatar?.let {
                    sink.navigate(ImageDetailRouter(0, CollectionUtils.singletonList(it)), ItemFactory(19))
                }
            }

            2 -> {
                // Navigates even for a null user, passing a null id.
                sink.navigate(UserRoute(user?.id), ItemFactory(18))
            }

            3 -> {
                user?.let {
                    sink.navigate(UserRoute(it.id), ItemFactory(17))
                }
            }

            else -> {
                user?.let {
                    NavGraphHelper.addComposable(sink, ChatRemarkRouter(it.id))
                }
            }
        }
    }
}
