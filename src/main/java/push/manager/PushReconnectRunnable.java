/*
 * Checks the push connection later and recovers it. The check runs only when PushHelper reports
 * the context ready and the push control service is disconnected. It logs the disconnect code and
 * message, then either asks for a reconnect or resets the service and registers again. The
 * reconnect flag is fixed at construction and picks the path, so a new runnable is needed to
 * change it. Nothing happens when the context is not ready or the service is still connected.
 */
package push.manager;

import android.content.Context;
import android.util.Log;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.PushControlService;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;

public final class PushReconnectRunnable implements Runnable {
    public final Context context;
    public final String code;
    public final PushControlService pushService;
    public final String message;
    public final boolean reconnect;

    public PushReconnectRunnable(Context context, PushControlService pushService, String code, String message, boolean reconnect) {
        this.context = context;
        this.pushService = pushService;
        this.code = code;
        this.message = message;
        this.reconnect = reconnect;
    }

    @Override
    public final void run() {
        Context context = this.context;
        // Both checks happen when run executes, not at construction, so a connection restored in
        // the meantime is left alone.
        if (PushHelper.isReady(context)) {
            PushControlService pushService = this.pushService;
            if (!pushService.isConnected()) {
                Log.d("MyPushManager", "记录推送断开事件: code=" + this.code + ", msg=" + this.message);
                if (this.reconnect) {
                    pushService.reconnect();
                } else {
                    // The full path resets the control service first and then registers the
                    // context again through the shared cloud push service, with
                    // PushRegisterCallback(7) receiving the result.
                    pushService.reset();
                    CloudPushService cloudPushService = PushServiceFactory.getCloudPushService();
                    cloudPushService.register(context, new PushRegisterCallback(7));
                }
            }
        }
    }
}
