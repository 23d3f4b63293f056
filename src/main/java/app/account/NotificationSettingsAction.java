/*
 * Sets a boolean state to false and then opens a system settings screen for this app's own
 * package. Tag 0 opens the app notification settings and any other tag opens the application
 * details page. The state changes before the activity starts, so it is already false even if
 * startActivity throws.
 */
package app.account;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import e1.c1_2;
import jd.b0_2;
import yd.a_2;

public final class NotificationSettingsAction implements a_2 {
    public final int tag;
    public final Context context;
    public final c1_2 state;

    public NotificationSettingsAction(Context context, c1_2 state, int i) {
        this.tag = i;
        this.context = context;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.tag) {
            case 0:
                this.state.setValue(Boolean.FALSE);
                // The notification settings action takes the app from the APP_PACKAGE extra,
                // filled with this context's package name.
                Intent intent = new Intent("android.settings.APP_NOTIFICATION_SETTINGS");
                Context context = this.context;
                context.startActivity(intent.putExtra("android.provider.extra.APP_PACKAGE", context.getPackageName()));
                break;
            default:
                this.state.setValue(Boolean.FALSE);
                Intent intent2 = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                Context context2 = this.context;
                // The details screen instead takes a package: URI, built from the scheme and
                // package name with no fragment.
                intent2.setData(Uri.fromParts("package", context2.getPackageName(), null));
                context2.startActivity(intent2);
                break;
        }
        return b0_2.a;
    }
}
