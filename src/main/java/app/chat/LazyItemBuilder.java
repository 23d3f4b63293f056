/*
 * Supplies per-index item content for lazy lists in three variants chosen by kind: 0 renders a
 * city row from CityApi items, 1 a chat-group row from ChatGroupCount items, and any other kind a
 * user row for a ChatMessage item. Each branch fills in the incoming flags for scope and index,
 * asks the composer whether to emit, and if so fetches items.get(index), reuses or rebuilds a
 * remembered action through K and g0, and calls the row composable between W and p(false). The
 * types in source, handler and selection depend on kind.
 */
package app.chat;

import java.util.List;

import app.chat.ui.ChatComposables;
import app.chat.ui.NoOpCallback;
import app.viewmodel.UserLocationUiState;
import app.screen.RefreshAction;
import app.screen.SearchComposables;
import e1.c1_2;
import e1.s2;
import f5.ChatViewModel;
import app.chat.model2.ChatGroupCount;
import network.model.CityApi;
import app.model.data.ChatMessage;
import app.model.data.UserInfo;

public final class LazyItemBuilder implements yd.p_2 {
    public final int kind;
    public final List items;
    public final Object source;
    public final Object handler;
    public final Object selection;

    /**
     * Builds kind 2 from three state holders; the order here is selection, source, handler, unlike
     * the general constructor's source, handler, selection.
     */
    public LazyItemBuilder(List list, c1_2 selection, c1_2 source, c1_2 handler) {
        this.kind = 2;
        this.items = list;
        this.selection = selection;
        this.source = source;
        this.handler = handler;
    }

    /**
     * For kind 0 the payloads must be a UserLocationUiState, a yd.o_2 handler and a c1_2; for kind
     * 1 they must be a String, a UserInfo and a ChatViewModel.
     */
    public LazyItemBuilder(List list, Object source, Object handler, Object selection, int kind) {
        this.kind = kind;
        this.items = list;
        this.source = source;
        this.handler = handler;
        this.selection = selection;
    }

    @Override
    public final Object invoke(Object scopeArg, Object indexArg, Object composerArg, Object flagsArg) {
        Object refresh;
        Object action;
        switch (kind) {
            case 0:
                androidx.compose.foundation.lazy.a_2 itemScope = (androidx.compose.foundation.lazy.a_2) scopeArg;
                int intValue = ((Number) indexArg).intValue();
                e1.t_2 composer = (e1.t_2) composerArg;
                int intValue2 = ((Number) flagsArg).intValue();
                yd.o_2 onSelect = (yd.o_2) this.handler;
                // If bits 2 and 4 of the incoming flags are both clear, 4 or 2 is added depending
                // on composer.f(itemScope), and bits 16 and 32 are filled the same way from
                // composer.d(index). With flags 0 and both checks false, the result is 2 | 16 =
                // 18.
                int flags = (intValue2 & 6) == 0 ? intValue2 | (composer.f(itemScope) ? 4 : 2) : intValue2;
                if ((intValue2 & 48) == 0) {
                    flags |= composer.d(intValue) ? 32 : 16;
                }
                // Emit the item unless the composer may skip it.
                if (composer.N(flags & 1, (flags & 147) != 146)) {
                    CityApi cityApi = (CityApi) this.items.get(intValue);
                    composer.W(610645843);
                    CityApi cityApi2 = ((UserLocationUiState) this.source).district;
                    boolean changed = composer.f(onSelect) | composer.h(cityApi);
                    Object rememberedValue = composer.K();
                    // The action is rebuilt when onSelect or the item reports a change, or when
                    // the stored slot holds e1.n_2.a, and the new one is saved with g0 so the next
                    // pass can reuse it.
                    if (changed || rememberedValue == e1.n_2.a) {
                        rememberedValue = new UserSyncRequest(onSelect, cityApi, (c1_2) this.selection, 0);
                        action = rememberedValue;
                        composer.g0(rememberedValue);
                    } else {
                        action = rememberedValue;
                    }
                    // The second argument is the district held by the UI state, so each row
                    // receives both its own CityApi and that district.
                    SettingsScreensKt.cityItem(cityApi, cityApi2, (yd.a_2) action, composer, 0);
                    composer.p(false);
                } else {
                    composer.Q();
                }
                return jd.b0_2.a;
            case 1:
                androidx.compose.foundation.lazy.a_2 itemScope2 = (androidx.compose.foundation.lazy.a_2) scopeArg;
                int intValue3 = ((Number) indexArg).intValue();
                e1.t_2 composer2 = (e1.t_2) composerArg;
                int intValue4 = ((Number) flagsArg).intValue();
                ChatViewModel chatViewModel = (ChatViewModel) this.selection;
                UserInfo userInfo = (UserInfo) this.handler;
                String str = (String) this.source;
                int flags2 = (intValue4 & 6) == 0 ? intValue4 | (composer2.f(itemScope2) ? 4 : 2) : intValue4;
                if ((intValue4 & 48) == 0) {
                    flags2 |= composer2.d(intValue3) ? 32 : 16;
                }
                // The second argument to N is false only when, among bits 1, 2, 16 and 128,
                // exactly 2, 16 and 128 are set: 18 gives true and 146 gives false.
                if (composer2.N(flags2 & 1, (flags2 & 147) != 146)) {
                    ChatGroupCount chatGroupCount = (ChatGroupCount) this.items.get(intValue3);
                    composer2.W(-813300522);
                    // A reported change in any of the four inputs rebuilds the RefreshAction, so
                    // the row's action is built from the current user, view model, group and
                    // string.
                    boolean changed2 = composer2.h(userInfo) | composer2.h(chatViewModel) | composer2.h(chatGroupCount) | composer2.f(str);
                    Object rememberedValue2 = composer2.K();
                    if (changed2 || rememberedValue2 == e1.n_2.a) {
                        RefreshAction refreshAction = new RefreshAction(userInfo, chatViewModel, chatGroupCount, str, 0);
                        composer2.g0(refreshAction);
                        refresh = refreshAction;
                    } else {
                        refresh = rememberedValue2;
                    }
                    SearchComposables.showChatGroupItem(chatGroupCount, str, (yd.a_2) refresh, composer2, 0);
                    composer2.p(false);
                } else {
                    composer2.Q();
                }
                return jd.b0_2.a;
            default:
                androidx.compose.foundation.lazy.a_2 itemScope3 = (androidx.compose.foundation.lazy.a_2) scopeArg;
                int intValue5 = ((Number) indexArg).intValue();
                e1.t_2 composer3 = (e1.t_2) composerArg;
                int intValue6 = ((Number) flagsArg).intValue();
                s2 mutableState = (c1_2) this.selection;
                int flags3 = (intValue6 & 6) == 0 ? intValue6 | (composer3.f(itemScope3) ? 4 : 2) : intValue6;
                if ((intValue6 & 48) == 0) {
                    flags3 |= composer3.d(intValue5) ? 32 : 16;
                }
                if (composer3.N(flags3 & 1, (flags3 & 147) != 146)) {
                    ChatMessage chatMessage = (ChatMessage) this.items.get(intValue5);
                    composer3.W(-933541916);
                    // Picks the selection state's user when the message sender equals that user's
                    // userId, and otherwise the source state's user: with userId 5, a message from
                    // 5 shows the selection user and one from 9 shows the source user.
                    UserInfo value = chatMessage.sender == ((UserInfo) mutableState.getValue()).userId ? (UserInfo) mutableState.getValue() : (UserInfo) ((c1_2) this.source).getValue();
                    String value2 = (String) ((c1_2) this.handler).getValue();
                    Object rememberedValue3 = composer3.K();
                    // NoOpCallback.INSTANCE is stored only when the slot holds e1.n_2.a and is not
                    // rebuilt afterward, since it depends on no inputs.
                    if (rememberedValue3 == e1.n_2.a) {
                        rememberedValue3 = NoOpCallback.INSTANCE;
                        composer3.g0(rememberedValue3);
                    }
                    ChatComposables.UserInfoRow(value, chatMessage, value2, (yd.a_2) rememberedValue3, composer3, 3072);
                    composer3.p(false);
                } else {
                    composer3.Q();
                }
                return jd.b0_2.a;
        }
    }
}
