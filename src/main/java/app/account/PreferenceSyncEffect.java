/*
 * Runs when its disposable effect is disposed. It reads four notification settings from the user
 * info, treating a missing user info or a null field as "1", and compares each one as a boolean
 * with one of four switch states. If all four match nothing happens. If any differs, it emits a
 * NotificationSettingsEvent on the event bus that carries all four switch values as 1 or 0.
 */
package app.account;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.compose.runtime.MutableState;
import app.event.EventBus;
import events.NotificationSettingsEvent;
import kotlinx.coroutines.flow.MutableSharedFlow;
import app.user.UserInfoDetails;
import app.viewmodel.BindUserInfoUiState;

public final class PreferenceSyncEffect implements DisposableEffectResult {
    public final BindUserInfoUiState settings;
    /**
     * stateA to stateD pair with sysNotice, msgPre, sound and vibrate in that order, and each must
     * hold a Boolean.
     */
    public final MutableState stateA;
    public final MutableState stateB;
    public final MutableState stateC;
    public final MutableState stateD;

    public PreferenceSyncEffect(BindUserInfoUiState state, MutableState a, MutableState b, MutableState c, MutableState d) {
        this.settings = state;
        this.stateA = a;
        this.stateB = b;
        this.stateC = c;
        this.stateD = d;
    }

    @Override
    public final void dispose() {
        BindUserInfoUiState settings = this.settings;
        // getUserInfo is called twice: the first result is used only for sysNotice, the second for
        // the other three settings.
        UserInfoDetails userInfoDetails = settings.getUserInfo();
        UserInfoDetails userInfo = settings.getUserInfo();
        String notif;
        if (userInfoDetails == null || (notif = userInfoDetails.getSysNotice()) == null) {
            notif = "1";
        }
        // Only the exact string "1" counts as on; "0", "" and "true" all give false.
        boolean b = notif.equals("1");
        String msgPre;
        if (userInfo == null || (msgPre = userInfo.getMsgPre()) == null) {
            msgPre = "1";
        }
        boolean b2 = msgPre.equals("1");
        String sound;
        if (userInfo == null || (sound = userInfo.getSound()) == null) {
            sound = "1";
        }
        boolean b3 = sound.equals("1");
        String vibrate;
        if (userInfo == null || (vibrate = userInfo.getVibrate()) == null) {
            vibrate = "1";
        }
        boolean b4 = vibrate.equals("1");
        MutableState stateA = this.stateA;
        boolean currentA = ((Boolean) stateA.getValue()).booleanValue();
        MutableState stateB = this.stateB;
        MutableState stateC = this.stateC;
        MutableState stateD = this.stateD;
        // only publish when a switch differs from the stored settings
        if (b == currentA && b2 == ((Boolean) stateB.getValue()).booleanValue() && b3 == ((Boolean) stateC.getValue()).booleanValue() && b4 == ((Boolean) stateD.getValue()).booleanValue()) {
            return;
        }
        MutableSharedFlow mutableSharedFlow = EventBus.INSTANCE.getEvents();
        NotificationSettingsEvent event = new NotificationSettingsEvent(((Boolean) stateA.getValue()).booleanValue() ? 1 : 0, ((Boolean) stateB.getValue()).booleanValue() ? 1 : 0, ((Boolean) stateC.getValue()).booleanValue() ? 1 : 0, ((Boolean) stateD.getValue()).booleanValue() ? 1 : 0);
        // tryEmit does not suspend, and its result is not checked, so an event the flow cannot
        // take at once is not delivered.
        EventBus.INSTANCE.getEvents().tryEmit(event);
    }
}
