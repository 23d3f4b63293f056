/*
 * Renders one row of a lazy list: the index picks a User from items and draws a ContactItem for
 * it. The click handler is built from the controller and that user, kept in the composer, and
 * rebuilt only when one of them changed or K() returns e1.n_2.a.
 */
package app.screen;

import app.account.ChipPane;
import app.model.data.User;
import app.ui2.ComposeUiKt;
import e1.t_2;
import jd.b0_2;
import java.util.List;

public final class ItemRenderer implements yd.p_2 {
    public final List items;
    public final f5.y_2 controller;

    public ItemRenderer(List list, f5.y_2 chatViewModel) {
        this.items = list;
        this.controller = chatViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        androidx.compose.foundation.lazy.a_2 itemScope = (androidx.compose.foundation.lazy.a_2) obj;
        int intValue = ((Number) obj2).intValue();
        t_2 composer = (t_2) obj3;
        int intValue2 = ((Number) obj4).intValue();
        int i = intValue2;
        // When the caller left the scope bits empty, they are filled from composer.f: 4 if it
        // returns true, else 2.
        if ((intValue2 & 6) == 0) {
            i |= composer.f(itemScope) ? 4 : 2;
        }
        // The same is done for the index, using 32 or 16.
        if ((intValue2 & 48) == 0) {
            i |= composer.d(intValue) ? 32 : 16;
        }
        // The row is drawn unless the bits under mask 147 equal 146; for example i = 2 | 16 = 18
        // gives 18 & 147 = 18, so it is drawn.
        if (composer.N(i & 1, (i & 147) != 146)) {
            // An index outside the list makes get throw IndexOutOfBoundsException.
            User user = (User) items.get(intValue);
            composer.W(-775246197);
            f5.y_2 chatViewModel = this.controller;
            boolean flag = composer.h(chatViewModel);
            boolean flag2 = composer.h(user) | flag;
            Object onClick = composer.K();
            // The new handler is stored with g0 so later compositions can reuse it.
            if (flag2 || onClick == e1.n_2.a) {
                onClick = new ChipPane(14, chatViewModel, user, false);
                composer.g0(onClick);
            }
            ComposeUiKt.ContactItem(user, (yd.a_2) onClick, composer, 0);
            composer.p(false);
        } else {
            composer.Q();
        }
        return b0_2.a;
    }
}
