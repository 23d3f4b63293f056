package app.account;

import bus.EventBus;
import events.NotificationSettingsEvent;
import kotlinx.coroutines.flow.MutableSharedFlow;
import app.user.UserInfoDetails;
import app.viewmodel.BindUserInfoUiState;

/**
 * On dispose, publishes the four switch states to EventBus when they differ from the values stored
 * in userInfo.
 */
public final class PreferenceSyncEffect implements e1.i0_2 {
    public final BindUserInfoUiState settings;
    public final e1.c1_2 stateA;
    public final e1.c1_2 stateB;
    public final e1.c1_2 stateC;
    public final e1.c1_2 stateD;

    public PreferenceSyncEffect(BindUserInfoUiState state, e1.c1_2 a, e1.c1_2 b, e1.c1_2 c, e1.c1_2 d) {
        this.settings = state;
        this.stateA = a;
        this.stateB = b;
        this.stateC = c;
        this.stateD = d;
    }

    @Override
    public final void dispose() {
        BindUserInfoUiState settings = this.settings;
        UserInfoDetails userInfoDetails = settings.userInfo;
        UserInfoDetails userInfo = settings.userInfo;
        String notif;
        // A missing userInfo or a null field counts as "1", that is on. Any other string,
        // including an empty one, counts as off.
        if (userInfoDetails == null || (notif = userInfoDetails.sysNotice) == null) {
            notif = "1";
        }
        boolean b = notif.equals("1");
        String msgPre;
        if (userInfo == null || (msgPre = userInfo.msgPre) == null) {
            msgPre = "1";
        }
        boolean b2 = msgPre.equals("1");
        String sound;
        if (userInfo == null || (sound = userInfo.sound) == null) {
            sound = "1";
        }
        boolean b3 = sound.equals("1");
        String vibrate;
        if (userInfo == null || (vibrate = userInfo.vibrate) == null) {
            vibrate = "1";
        }
        boolean b4 = vibrate.equals("1");
        e1.c1_2 stateA = this.stateA;
        boolean currentA = ((Boolean) stateA.getValue()).booleanValue();
        e1.c1_2 stateB = this.stateB;
        e1.c1_2 stateC = this.stateC;
        e1.c1_2 stateD = this.stateD;
        // only publish when a switch differs from the stored settings
        if (b == currentA && b2 == ((Boolean) stateB.getValue()).booleanValue() && b3 == ((Boolean) stateC.getValue()).booleanValue() && b4 == ((Boolean) stateD.getValue()).booleanValue()) {
            return;
        }
        MutableSharedFlow mutableSharedFlow = EventBus.flow;
        // Each switch is sent as 1 for true and 0 for false, in the order A, B, C, D.
        NotificationSettingsEvent event = new NotificationSettingsEvent(((Boolean) stateA.getValue()).booleanValue() ? 1 : 0, ((Boolean) stateB.getValue()).booleanValue() ? 1 : 0, ((Boolean) stateC.getValue()).booleanValue() ? 1 : 0, ((Boolean) stateD.getValue()).booleanValue() ? 1 : 0);
        // tryEmit never suspends, and its boolean result is not checked here.
        EventBus.flow.tryEmit(event);
    }
}
