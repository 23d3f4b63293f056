/*
 * Supplies the content lambda for an add button. Given an object and an int flag value, it either
 * draws the home add icon labelled "Add" with a click object kept across calls, or calls xt.Q()
 * when the flag test fails.
 */
package app.home.ui;

import app.coroutine.u0_2;

import app.ui.AddIconClick;

import com.dalnobex.ygl.R;

import e1.t_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import q1.m_2;
import q1.p_2;

import q2.j1_2;

public final class AddIconButton implements Function2 {
    public final Function1 callback;
    public final float size;

    public AddIconButton(Function1 callback, float size) {
        this.callback = callback;
        this.size = size;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        t_2 xt = (t_2) obj;
        int intValue = (Integer) obj2;
        // Passes bit 0 of the flags and whether the low two bits differ from binary 10. For
        // example, flags 2 gives (0, false) and flags 3 gives (1, true).
        if (xt.N(intValue & 1, (intValue & 3) != 2)) {
            m3.c_2 density = (m3.c_2) xt.j(j1_2.h);
            c2.b_2 painter = v2.d_2.h(R.drawable.icon_home_add, xt, 0);
            float dp = 20;
            p_2 sizedModifier = androidx.compose.foundation.layout.c_2.h(m_2.b, dp);
            Function1 callback = this.callback;
            // The non-short-circuit | makes every xt.f and xt.c call run, even after an earlier
            // one returned true.
            boolean changedInstance = xt.f(callback) | xt.f(density);
            float f6 = this.size;
            boolean changedInstance2 = changedInstance | xt.c(f6);
            Object objRememberedValue = xt.K();
            // A new AddIconClick is built and stored through xt.g0 only when the callback, density
            // or size changed, or when the stored value is e1.n_2.a; otherwise the earlier
            // instance is reused.
            if (changedInstance2 || objRememberedValue == e1.n_2.a) {
                objRememberedValue = new AddIconClick(callback, density, f6);
                xt.g0(objRememberedValue);
            }
            // The same 20 dp value is applied both before and after the layout callback modifier.
            u0_2.a(painter, "Add",
                    androidx.compose.foundation.layout.c_2.h(
                            androidx.compose.ui.layout.a_2.d(sizedModifier, (Function1) objRememberedValue), dp),
                    0L, xt, 48, 8);
        } else {
            xt.Q();
        }
        return Unit.INSTANCE;
    }
}
