/*
 * Builds the home dialog's pop-up menu as a callable that takes a composer and a flag integer,
 * working in one of two modes fixed by the constructor used. In mode 0 it makes three menu
 * entries, each an icon, a label and a DispatchLambda that pairs the ChatViewModel with onAction
 * and an index of 0, 1 or 2. It then lays out a clickable box holding an arrow shape and a card
 * that lists those entries, with the arrow and the card each positioned by a value built from
 * userId. Any other mode skips all of this and calls HomeDialog with userId and onAction. The same
 * onAction is shared by every entry and by the box's click wrapper.
 */
package app.feed

import app.feed.ListContentLambda
import app.account.ActionWrapper
import app.home.ui.OutlineShape
import app.modifier.clickableModifier
import app.route.AppColors
import app.route.NavGraphHelper
import app.ui2.ChatViewModel
import com.dalnobex.ygl.R

/**
 * Implementing Function2 lets an instance be passed wherever a two-argument body taking a composer
 * is expected; the two constructors differ only in argument order and in the mode they set.
 */
class HomeDialogMenu : Function2<e1.t_2, Int, Unit> {
    val onAction: () -> Unit
    val mode: Int // 0: menu content, 1: recompose HomeDialog
    /**
     * Used in mode 0 as the input to the arrow and card offset builders, and in mode 1 as an
     * argument to HomeDialog.
     */
    val userId: Long

    constructor(onAction: () -> Unit, userId: Long) {
        this.onAction = onAction
        this.userId = userId
        this.mode = 0
    }

    /**
     * changedFlags is not stored, so choosing this constructor only selects mode 1.
     */
    constructor(changedFlags: Int, userId: Long, onAction: () -> Unit) {
        this.onAction = onAction
        this.userId = userId
        this.mode = 1
    }

    override fun invoke(composer: e1.t_2, changed: Int) {
        when (mode) {
            0 -> {
                // The menu is built only when N, given the low bit of changed and whether the two
                // low bits differ from 2, returns true; otherwise the else branch calls Q.
                if (composer.N(changed and 1, changed and 3 != 2)) {
                    val myViewModel = composer.j(NavGraphHelper.routeBuilder) as ChatViewModel
                    val sweepChanged = composer.h(myViewModel) or composer.f(onAction)
                    var sweepAction = composer.K()
                    // An action is rebuilt when h(myViewModel) or f(onAction) is true, or when the
                    // value from K equals e1.n_2.a, and the new value goes to g0; otherwise the
                    // value from K is used as it is. The QR and user entries repeat this pattern
                    // with indexes 1 and 2.
                    if (sweepChanged || sweepAction == e1.n_2.a) {
                        sweepAction = DispatchLambda(myViewModel, onAction, 0)
                        composer.g0(sweepAction)
                    }
                    val item1 = Triple(
                        R.drawable.icon_dialog_sweep,
                        R.string.feature_home_dialog_sweep,
                        sweepAction as () -> Unit
                    )
                    val qrChanged = composer.h(myViewModel) or composer.f(onAction)
                    var qrAction = composer.K()
                    if (qrChanged || qrAction == e1.n_2.a) {
                        qrAction = DispatchLambda(myViewModel, onAction, 1)
                        composer.g0(qrAction)
                    }
                    val item2 = Triple(
                        R.drawable.icon_dialog_qr,
                        R.string.feature_home_dialog_qr,
                        qrAction as () -> Unit
                    )
                    val userChanged = composer.h(myViewModel) or composer.f(onAction)
                    var userAction = composer.K()
                    if (userChanged || userAction == e1.n_2.a) {
                        userAction = DispatchLambda(myViewModel, onAction, 2)
                        composer.g0(userAction)
                    }
                    val item3 = Triple(
                        R.drawable.icon_dialog_user,
                        R.string.feature_home_dialog_user,
                        userAction as () -> Unit
                    )
                    // The list order pairs sweep with DispatchLambda index 0, QR with 1 and user
                    // with 2, and the whole list goes to ListContentLambda below.
                    val items = listOf(item1, item2, item3)
                    val wrapperChanged = composer.f(onAction)
                    var wrappedAction = composer.K()
                    // This wrapper depends only on onAction, so unlike the entry actions it is not
                    // rebuilt when the view model changes.
                    if (wrapperChanged || wrappedAction == e1.n_2.a) {
                        wrappedAction = ActionWrapper(0x0e, onAction)
                        composer.g0(wrappedAction)
                    }
                    val modifier = q1.m_2.b
                    val boxModifier = androidx.compose.foundation.layout.c_2.b(
                        clickableModifier(15, modifier, wrappedAction as () -> Unit, false),
                        1.0f
                    )
                    // Box layout node holding the arrow and the menu card
                    val boxPolicy = b0.o_2.d(q1.c_2.a, false)
                    val keyHash = composer.T.hashCode()
                    val localMap = composer.l()
                    val materialized = q1.a_2.c(composer, boxModifier)
                    val nodeConstructor = p2.i_2.b
                    // Z is called first, then k with nodeConstructor when S is true or j0
                    // otherwise. The policy, local map, key hash and materialized modifier are
                    // then applied in that order, and p(true) after the card ends the sequence.
                    composer.Z()
                    if (composer.S) {
                        composer.k(nodeConstructor)
                    } else {
                        composer.j0()
                    }
                    e1.b_2.x(composer, boxPolicy, p2.i_2.e)
                    e1.b_2.x(composer, localMap, p2.i_2.d)
                    val setKeyHash = p2.i_2.f
                    // The key hash is written when S is true or when the value from K differs from
                    // keyHash.
                    if (composer.S || composer.K() != keyHash) {
                        s.c_2.q(keyHash, composer, keyHash, setKeyHash)
                    }
                    e1.b_2.x(composer, materialized, p2.i_2.c)
                    val offset = userId
                    // Both the arrow offset (first argument 3) and the card offset (first argument
                    // 4) are checked through e(userId), so a new userId rebuilds both.
                    val arrowChanged = composer.e(offset)
                    var arrowOffset = composer.K()
                    if (arrowChanged || arrowOffset == e1.n_2.a) {
                        arrowOffset = io.ktor.client.engine.cio.i_2(3, offset)
                        composer.g0(arrowOffset)
                    }
                    val arrowModifier = o8.j_2.n(
                        androidx.compose.foundation.layout.c_2.h(
                            androidx.compose.foundation.layout.a_2.e(modifier, arrowOffset as Function1<*, *>),
                            5.77f
                        ),
                        OutlineShape(0)
                    )
                    // The arrow and the card both take AppColors.background, and the card's
                    // content colour comes from AppColors.content.
                    val menuColor = AppColors.background
                    b0.o_2.a(androidx.compose.foundation.a_2.b(arrowModifier, menuColor, x1.n_2.a), composer, 0)
                    val cardChanged = composer.e(offset)
                    var cardOffset = composer.K()
                    if (cardChanged || cardOffset == e1.n_2.a) {
                        cardOffset = io.ktor.client.engine.cio.i_2(4, offset)
                        composer.g0(cardOffset)
                    }
                    a1.n3_2.b(
                        androidx.compose.foundation.layout.a_2.e(modifier, cardOffset as Function1<*, *>),
                        j0.e_2.a(6),
                        a1.n3_2.k(menuColor, AppColors.content, composer, 12),
                        null,
                        m1.i_2.d(618360481, ListContentLambda(1, items), composer),
                        composer,
                        196608,
                        24
                    )
                    composer.p(true)
                } else {
                    composer.Q()
                }
            }
            else -> HomeDialog(e1.b_2.A(49), userId, composer, onAction)
        }
    }
}
