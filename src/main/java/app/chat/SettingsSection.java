/*
 * Builds the top bar of one of three settings screens, chosen by kind: 0 uses the motto title and
 * ScreenAction code 11, 1 the name title and code 12, and any other kind the remark title and a
 * DeferredCommandRunner with 6. Each branch keeps its top-bar action remembered against the view
 * model, and it passes SettingsContent, built from onClick, label and the same kind, as the bar's
 * body through m1.i_2.d.
 */
package app.chat;

import com.dalnobex.ygl.R;

import app.account.ScreenAction;
import app.home.ui.DeferredCommandRunner;
import app.ui2.ComposeUiKt;
import e1.c1_2;
import f5.ChatViewModel;

public final class SettingsSection implements yd.n_2 {
    public final int kind;
    /**
     * Holds the ChatViewModel that each top-bar action is built from.
     */
    public final ChatViewModel title;
    public final yd.k_2 onClick;
    public final c1_2 label;

    public SettingsSection(ChatViewModel chatViewModel, yd.k_2 callback, c1_2 mutableState, int kind) {
        this.kind = kind;
        this.title = chatViewModel;
        this.onClick = callback;
        this.label = mutableState;
    }

    @Override
    public final Object invoke(Object composerArg, Object flagsArg) {
        switch (this.kind) {
            case 0:
                e1.t_2 composer = (e1.t_2) composerArg;
                int intValue = ((Integer) flagsArg).intValue();
                // The second argument to N is false only when the low two bits of the flags are
                // exactly 2: flags 2 gives false, while 0, 1 and 3 give true. When N returns
                // false, the branch calls Q and returns without building the bar.
                if (!composer.N(intValue & 1, (intValue & 3) != 2)) {
                    composer.Q();
                    return jd.b0_2.a;
                }
                Integer titleRes = R.string.feature_setting_motto;
                ChatViewModel chatViewModel = this.title;
                boolean changed = composer.h(chatViewModel);
                Object rememberedValue = composer.K();
                // The action is rebuilt only when the view model reports a change or the slot
                // holds e1.n_2.a, so the same instance is reused while the view model is
                // unchanged.
                if (changed || rememberedValue == e1.n_2.a) {
                    rememberedValue = new ScreenAction(chatViewModel, 11);
                    composer.g0(rememberedValue);
                }
                // SettingsContent receives kind 0 here, matching this branch's title, and each
                // branch pairs its content with its own fixed key for m1.i_2.d.
                ComposeUiKt.TopBar(titleRes, null, (yd.a_2) rememberedValue, true, m1.i_2.d(1052522367, new SettingsContent(this.onClick, this.label, 0), composer), composer, 27648, 2);
                return jd.b0_2.a;
            case 1:
                e1.t_2 composer2 = (e1.t_2) composerArg;
                int intValue2 = ((Integer) flagsArg).intValue();
                if (!composer2.N(intValue2 & 1, (intValue2 & 3) != 2)) {
                    composer2.Q();
                    return jd.b0_2.a;
                }
                Integer titleRes2 = R.string.feature_setting_name;
                ChatViewModel chatViewModel2 = this.title;
                boolean changed2 = composer2.h(chatViewModel2);
                Object rememberedValue2 = composer2.K();
                if (changed2 || rememberedValue2 == e1.n_2.a) {
                    rememberedValue2 = new ScreenAction(chatViewModel2, 12);
                    composer2.g0(rememberedValue2);
                }
                ComposeUiKt.TopBar(titleRes2, null, (yd.a_2) rememberedValue2, true, m1.i_2.d(1875202237, new SettingsContent(this.onClick, this.label, 1), composer2), composer2, 27648, 2);
                return jd.b0_2.a;
            default:
                e1.t_2 composer3 = (e1.t_2) composerArg;
                int intValue3 = ((Integer) flagsArg).intValue();
                if (!composer3.N(intValue3 & 1, (intValue3 & 3) != 2)) {
                    composer3.Q();
                    return jd.b0_2.a;
                }
                Integer titleRes3 = R.string.feature_chat_update_remark;
                ChatViewModel chatViewModel3 = this.title;
                boolean changed3 = composer3.h(chatViewModel3);
                Object rememberedValue3 = composer3.K();
                if (changed3 || rememberedValue3 == e1.n_2.a) {
                    rememberedValue3 = new DeferredCommandRunner(chatViewModel3, 6);
                    composer3.g0(rememberedValue3);
                }
                ComposeUiKt.TopBar(titleRes3, null, (yd.a_2) rememberedValue3, true, m1.i_2.d(1233784740, new SettingsContent(this.onClick, this.label, 2), composer3), composer3, 27648, 2);
                return jd.b0_2.a;
        }
    }
}
