/*
 * Supplies per-index city rows for lazy lists: kind 0 passes pager.province as the value to
 * compare each CityApi item against and builds PageSyncRequest with 0 as its last argument, while
 * any other kind uses pager.city and 1. Both branches fill in the flags for scope and index, fetch
 * items.get(index), keep the click action remembered across passes, and hand the item, the pager
 * value and the action to SettingsScreensKt.cityItem.
 */
package app.chat;

import java.util.List;

import app.viewmodel.UserLocationUiState;
import network.model.CityApi;

public final class LazyItemContent implements yd.p_2 {
    public final int kind;
    public final List items;
    /**
     * Its province and city are read each time a row is emitted.
     */
    public final UserLocationUiState pager;
    public final yd.o_2 callback;

    public LazyItemContent(List list, UserLocationUiState userLocationUiState, yd.o_2 onSelect, int kind) {
        this.kind = kind;
        this.items = list;
        this.pager = userLocationUiState;
        this.callback = onSelect;
    }

    @Override
    public final Object invoke(Object scopeArg, Object indexArg, Object composerArg, Object flagsArg) {
        switch (kind) {
            case 0:
                androidx.compose.foundation.lazy.a_2 itemScope = (androidx.compose.foundation.lazy.a_2) scopeArg;
                int intValue = ((Number) indexArg).intValue();
                e1.t_2 composer = (e1.t_2) composerArg;
                int intValue2 = ((Number) flagsArg).intValue();
                // The flags are filled as in LazyItemBuilder: with incoming flags 0 and both
                // composer checks false, flags becomes 18.
                int flags = (intValue2 & 6) == 0 ? intValue2 | (composer.f(itemScope) ? 4 : 2) : intValue2;
                if ((intValue2 & 48) == 0) {
                    flags |= composer.d(intValue) ? 32 : 16;
                }
                // Emit the item unless the composer may skip it.
                if (composer.N(flags & 1, (flags & 147) != 146)) {
                    // items.get throws IndexOutOfBoundsException for an index outside 0 to size
                    // minus 1.
                    CityApi cityApi = (CityApi) this.items.get(intValue);
                    composer.W(1197001792);
                    CityApi cityApi2 = this.pager.province;
                    yd.o_2 onSelect = this.callback;
                    boolean changed = composer.f(onSelect) | composer.h(cityApi);
                    Object rememberedValue = composer.K();
                    // The PageSyncRequest is rebuilt only when onSelect or the item reports a
                    // change, or when the slot holds e1.n_2.a; otherwise the stored one is reused.
                    if (changed || rememberedValue == e1.n_2.a) {
                        rememberedValue = new PageSyncRequest(onSelect, cityApi, 0);
                        composer.g0(rememberedValue);
                    }
                    SettingsScreensKt.cityItem(cityApi, cityApi2, (yd.a_2) rememberedValue, composer, 0);
                    composer.p(false);
                } else {
                    composer.Q();
                }
                return jd.b0_2.a;
            default:
                androidx.compose.foundation.lazy.a_2 itemScope2 = (androidx.compose.foundation.lazy.a_2) scopeArg;
                int intValue3 = ((Number) indexArg).intValue();
                e1.t_2 composer2 = (e1.t_2) composerArg;
                int intValue4 = ((Number) flagsArg).intValue();
                int flags2 = (intValue4 & 6) == 0 ? intValue4 | (composer2.f(itemScope2) ? 4 : 2) : intValue4;
                if ((intValue4 & 48) == 0) {
                    flags2 |= composer2.d(intValue3) ? 32 : 16;
                }
                if (composer2.N(flags2 & 1, (flags2 & 147) != 146)) {
                    CityApi cityApi3 = (CityApi) this.items.get(intValue3);
                    composer2.W(2072396364);
                    CityApi cityApi4 = this.pager.city;
                    yd.o_2 onSelect2 = this.callback;
                    boolean changed2 = composer2.f(onSelect2) | composer2.h(cityApi3);
                    Object rememberedValue2 = composer2.K();
                    if (changed2 || rememberedValue2 == e1.n_2.a) {
                        // Differs from kind 0 only in the compared field, city instead of
                        // province, and in passing 1 rather than 0 as PageSyncRequest's last
                        // argument.
                        rememberedValue2 = new PageSyncRequest(onSelect2, cityApi3, 1);
                        composer2.g0(rememberedValue2);
                    }
                    SettingsScreensKt.cityItem(cityApi3, cityApi4, (yd.a_2) rememberedValue2, composer2, 0);
                    composer2.p(false);
                } else {
                    composer2.Q();
                }
                return jd.b0_2.a;
        }
    }
}
