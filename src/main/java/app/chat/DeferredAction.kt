/*
 * Packs three captured values and an integer selector into one no-argument function: invoke
 * switches on id, casts first, second and third to whatever that branch needs, and returns Unit or
 * a computed value. Branches 3, 5 and the fallback share one gate that compares the current time
 * with a stored click time and passes both to ma.e_2.j after the action runs. The secondary
 * constructor fixes id at 6 and reorders its arguments, and branch 6 reverses that order again.
 */
package app.chat

import android.util.Log
import app.model.CallbackPayload
import app.route.NavGraphHelper
import app.route2.AnnouncementsRouter
import app.route2.SystemChatDetailsRouter
import app.route2.SystemChatErrorDetailsRouter
import app.routes.UserChatRouter
import app.user.HomeChatListItem
import ie.b2_2
import ie.t1_2
import java.io.ByteArrayInputStream
import java.lang.reflect.Type
import oe.o0_2

@Suppress("UNCHECKED_CAST")
class DeferredAction(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val id: Int
) : () -> Any? {

    /**
     * Arguments (d, b, c) are stored as first = b, second = c, third = d; branch 6 hands them to
     * re.g_2 as (third, first, second), which gives back d, b, c.
     */
    constructor(d: re.h_2, b: eg.n_2, c: o0_2) : this(b, c, d, 6)

    override fun invoke(): Any? {
        when (id) {
            0 -> {
                val callback = first as (Any?, Any?, Any?) -> Any?
                val integer = 3
                // The callback gets 3 as both of its first two arguments; the flag in third is
                // cleared only after the callback returns, so a throwing callback leaves it
                // unchanged.
                callback.invoke(integer, integer, second as CallbackPayload)
                (third as e1.c1_2<Boolean>).value = false
                return Unit
            }
            1 -> {
                val loader = first as pf.w_2
                val stream = second as ByteArrayInputStream
                // third's b.a must be a bg.i_2, or this cast throws ClassCastException before the
                // loader is called.
                val config = ((third as dg.q_2).b.a as bg.i_2).p
                return (loader as pf.c_2).b(stream, config)
            }
            2 -> {
                val owner = first as fg.w_2
                val container = second as ie.y_2
                val callable = third as ie.c0_2
                val classifier = owner.y0().k()
                // Only classifiers of type oe.e_2 can be resolved; anything else raises t1_2
                // naming the classifier.
                if (classifier !is oe.e_2) {
                    throw t1_2("Supertype not a class: $classifier")
                }
                val superClass = b2_2.k(classifier)
                    ?: throw t1_2("Unsupported superclass of $container: $classifier")
                val jClass = callable.b
                val genericSuperclass: Type
                if (jClass.superclass == superClass) {
                    genericSuperclass = jClass.genericSuperclass!!
                } else {
                    // The supertype is an interface: look it up among the declared interfaces
                    val interfaces = jClass.interfaces
                    // r0 gives the position of superClass in interfaces or a negative value; that
                    // position indexes genericInterfaces, which Java reflection returns in the
                    // same order as getInterfaces.
                    val index = kd.m_2.r0(superClass, interfaces)
                    if (index < 0) {
                        throw t1_2("No superclass of $container in Java reflection for $classifier")
                    }
                    genericSuperclass = jClass.genericInterfaces[index]!!
                }
                return genericSuperclass
            }
            3 -> {
                val currentTimeMillis = System.currentTimeMillis()
                // Example: with a stored time of 10000 and now 10500, 9900 is below 10000 and the
                // click is dropped; at 10600 the test 10000 >= 10000 passes. The flag in third is
                // cleared before the second callback runs.
                val lastClickTime = first as e1.i1_2
                // Ignore clicks within 600 ms of the previous one
                if (currentTimeMillis - 600 >= lastClickTime.i()) {
                    (third as e1.c1_2<Boolean>).value = false
                    (second as () -> Any?).invoke()
                    // Reached only for accepted clicks, so ma.e_2.j never receives the time of a
                    // dropped click.
                    ma.e_2.j(lastClickTime, currentTimeMillis)
                }
                return Unit
            }
            4 -> {
                val homeChatListItem = first as HomeChatListItem
                // Logged at error level on every tap, whatever the item holds.
                Log.e("ChatScreen", "ChatScreenUI: $homeChatListItem")
                val message = homeChatListItem.message
                val friend = homeChatListItem.friend
                val conversation = homeChatListItem.conversation
                // The second callback gets the friend id only when there is a message, a non-zero
                // unread count and a friend, and it runs before any navigation.
                if (message != null && homeChatListItem.unreadCount != 0 && friend != null) {
                    val friendId = friend.id
                    (second as (Any?) -> Any?).invoke(friendId)
                }
                if (friend != null) {
                    val friendId = friend.id
                    val navController = third as f5.y_2
                    // Each of the three matched userType strings navigates and returns at once;
                    // any other value falls through to SystemChatErrorDetailsRouter. With no
                    // friend, nothing navigates.
                    when (friend.userType) {
                        "Kefu user" -> {
                            NavGraphHelper.navigate(navController, UserChatRouter(friendId, null, conversation.sessionId), null, 30)
                            return Unit
                        }
                        "Jubao user" -> {
                            // This route takes only the session id, not the friend id.
                            val sessionId = conversation.sessionId
                            NavGraphHelper.navigate(navController, SystemChatDetailsRouter(sessionId), null, 30)
                            return Unit
                        }
                        "Ordinary user" -> {
                            NavGraphHelper.navigate(navController, UserChatRouter(friendId, null, conversation.sessionId), null, 30)
                            return Unit
                        }
                    }
                    NavGraphHelper.navigate(navController, SystemChatErrorDetailsRouter(friendId), null, 30)
                }
                return Unit
            }
            5 -> {
                val currentTimeMillis = System.currentTimeMillis()
                val lastClickTime = first as e1.i1_2
                // Same 600 ms gate as branch 3, but no state flag is cleared; the callback runs
                // before navigating to AnnouncementsRouter.
                if (currentTimeMillis - 600 >= lastClickTime.i()) {
                    (second as () -> Any?).invoke()
                    NavGraphHelper.navigate(third as f5.y_2, AnnouncementsRouter, null, 30)
                    ma.e_2.j(lastClickTime, currentTimeMillis)
                }
                return Unit
            }
            6 -> return re.g_2(third as re.h_2, first as eg.n_2, second as o0_2)
            else -> {
                // Any id outside 0 to 6 lands here: the gated callback receives third as its
                // String argument.
                val currentTimeMillis = System.currentTimeMillis()
                val lastClickTime = first as e1.i1_2
                if (currentTimeMillis - 600 >= lastClickTime.i()) {
                    (second as (String) -> Any?).invoke(third as String)
                    ma.e_2.j(lastClickTime, currentTimeMillis)
                }
                return Unit
            }
        }
    }
}
