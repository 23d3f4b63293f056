/*
 * Packs a composable call and its arguments into a two-argument callable: kind picks one of
 * fourteen targets, first and second carry that target's payload, and arg carries either an item
 * index, a plain integer or a flags value. When invoke runs, the payloads are cast to the types
 * the chosen branch expects and forwarded with the incoming composer, while the flags argument is
 * only unboxed. Kinds 0 through 12 have their own branches, and every other value, including
 * negatives, renders ChatComposables.ReportContent.
 */
package app.chat;

import app.chat.ui.ChatComposables;
import app.screen.SearchComposables;
import app.ui2.ComposeUiKt;
import app.viewmodel.BindUserInfoUiState;
import e1.u1_2;
import k0.s0_2;
import t.o1_2;
import app.coroutines2.m1_2;

import java.util.List;

public final class DispatchLambda2 implements yd.n_2 {
    /**
     * Chosen once at construction; a payload of the wrong type for this kind fails with
     * ClassCastException only when invoke runs, not when the object is built.
     */
    public final int kind;
    public final int arg;
    public final Object first;
    public final Object second;

    /**
     * Builds kind 0 only, the user-info screen, with the UI state in first and the callback in
     * second.
     */
    public DispatchLambda2(BindUserInfoUiState bindUserInfoUiState, yd.k_2 callback, int extra, int arg) {
        this.kind = 0;
        this.first = bindUserInfoUiState;
        this.second = callback;
        this.arg = arg;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        switch (kind) {
            case 0:
                BindUserInfoUiState bindUserInfoUiState = (BindUserInfoUiState) this.first;
                yd.k_2 callback = (yd.k_2) this.second;
                e1.t_2 composer = (e1.t_2) composerArg;
                ((Integer) flagsArg).intValue();
                // Unlike most branches, the flags value passed on is e1.b_2.A(1), and arg goes in
                // as the last parameter of userInfoScreen rather than into the flags.
                SettingsScreensKt.userInfoScreen(bindUserInfoUiState, callback, composer, e1.b_2.A(1), this.arg);
                return jd.b0_2.a;
            case 1:
                d0.k_2 lazyItem = (d0.k_2) this.first;
                e1.t_2 composer2 = (e1.t_2) composerArg;
                ((Integer) flagsArg).intValue();
                // In kinds 1, 2 and 5, arg is the item index given as the first parameter to d,
                // second is the item value, and the flags are fixed at e1.b_2.A(1).
                lazyItem.d(this.arg, this.second, composer2, e1.b_2.A(1));
                return jd.b0_2.a;
            case 2:
                e0.i_2 lazyListItem = (e0.i_2) this.first;
                e1.t_2 composer3 = (e1.t_2) composerArg;
                ((Integer) flagsArg).intValue();
                lazyListItem.d(this.arg, this.second, composer3, e1.b_2.A(1));
                return jd.b0_2.a;
            case 3:
                u1_2 providedValue = (u1_2) this.first;
                yd.n_2 content = (yd.n_2) this.second;
                e1.t_2 composer4 = (e1.t_2) composerArg;
                ((Integer) flagsArg).intValue();
                e1.b_2.a(providedValue, content, composer4, e1.b_2.A(this.arg | 1));
                return jd.b0_2.a;
            case 4:
                u1_2[] providedValueArr = (u1_2[]) this.first;
                yd.n_2 content2 = (yd.n_2) this.second;
                e1.t_2 composer5 = (e1.t_2) composerArg;
                ((Integer) flagsArg).intValue();
                e1.b_2.b(providedValueArr, content2, composer5, e1.b_2.A(this.arg | 1));
                return jd.b0_2.a;
            case 5:
                g0.q_2 itemContent = (g0.q_2) this.first;
                e1.t_2 composer6 = (e1.t_2) composerArg;
                ((Integer) flagsArg).intValue();
                itemContent.d(this.arg, this.second, composer6, e1.b_2.A(1));
                return jd.b0_2.a;
            case 6:
                a3.h_2 annotatedString = (a3.h_2) this.first;
                List list = (List) this.second;
                e1.t_2 composer7 = (e1.t_2) composerArg;
                ((Integer) flagsArg).intValue();
                k0.f_2.a(annotatedString, list, composer7, e1.b_2.A(this.arg | 1));
                return jd.b0_2.a;
            case 7:
                m1_2 colorSpec = (m1_2) this.first;
                m1.d_2 composableLambda = (m1.d_2) this.second;
                e1.t_2 composer8 = (e1.t_2) composerArg;
                ((Integer) flagsArg).intValue();
                s0_2.f(colorSpec, composableLambda, composer8, e1.b_2.A(this.arg | 1));
                return jd.b0_2.a;
            case 8:
                String str = (String) this.first;
                String str2 = (String) this.second;
                e1.t_2 composer9 = (e1.t_2) composerArg;
                ((Integer) flagsArg).intValue();
                SearchComposables.highlightText(str, str2, composer9, e1.b_2.A(this.arg | 1));
                return jd.b0_2.a;
            case 9:
                m1.d_2 composableLambda2 = (m1.d_2) this.first;
                e1.t_2 composer10 = (e1.t_2) composerArg;
                ((Integer) flagsArg).intValue();
                // Here the lowest bit is set on the result of e1.b_2.A(this.arg), not on arg
                // before the call as in the other flag-carrying branches; keep this order when
                // editing the line.
                composableLambda2.e(this.second, composer10, e1.b_2.A(this.arg) | 1);
                return jd.b0_2.a;
            case 10:
                String str3 = (String) this.first;
                q1.p_2 modifier = (q1.p_2) this.second;
                e1.t_2 composer11 = (e1.t_2) composerArg;
                ((Integer) flagsArg).intValue();
                ComposeUiKt.UserAvatar(str3, modifier, composer11, e1.b_2.A(this.arg | 1));
                return jd.b0_2.a;
            case 11:
                List list2 = (List) this.first;
                yd.a_2 action = (yd.a_2) this.second;
                e1.t_2 composer12 = (e1.t_2) composerArg;
                ((Integer) flagsArg).intValue();
                // arg is passed as ImagePager's second parameter, so for kind 11 it holds a plain
                // integer, not flags; the flags are fixed at e1.b_2.A(1).
                ComposeUiKt.ImagePager(list2, this.arg, action, composer12, e1.b_2.A(1));
                return jd.b0_2.a;
            case 12:
                o1_2 contentBlock = (o1_2) this.first;
                e1.t_2 composer13 = (e1.t_2) composerArg;
                ((Integer) flagsArg).intValue();
                contentBlock.a(this.second, composer13, e1.b_2.A(this.arg | 1));
                return jd.b0_2.a;
            default:
                String str4 = (String) this.first;
                yd.n_2 content3 = (yd.n_2) this.second;
                e1.t_2 composer14 = (e1.t_2) composerArg;
                ((Integer) flagsArg).intValue();
                // Also reached for any kind outside 0 to 12, so a mistyped kind ends here and then
                // fails on the String cast if first is not a String.
                ChatComposables.ReportContent(str4, content3, composer14, e1.b_2.A(this.arg | 1));
                return jd.b0_2.a;
        }
    }

    public DispatchLambda2(Object first, int arg, Object second, int extra, int kind) {
        this.kind = kind;
        this.first = first;
        this.arg = arg;
        this.second = second;
    }

    /**
     * Takes its arguments in the order first, second, arg, kind, unlike the constructor above,
     * which takes arg between the two payloads.
     */
    public DispatchLambda2(Object first, Object second, int arg, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.arg = arg;
    }
}
