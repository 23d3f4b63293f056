/*
 * Logs push-account callback outcomes under the MyPushManager tag; the kind and account given at
 * construction decide the message text and the string form. The no-argument constructor leaves
 * account null and kind 3, which takes the unbind and default toString branches.
 */
package app.push;

import android.util.Log;

import com.alibaba.sdk.android.push.CommonCallback;

/**
 * Logs the result of binding (kind 1) or unbinding a push account; kind also selects the
 * toString form.
 */
public final class PushAccountCallback implements CommonCallback {
    /**
     * Public and mutable, so the logs read its value at callback time, not at construction.
     */
    public String account;
    public final int kind;

    public PushAccountCallback() {
        kind = 3;
    }

    @Override
    public void onFailed(String errorCode, String errorMsg) {
        // Only kind 1 reports a bind; every other kind, including 3, reports an unbind.
        switch (kind) {
            case 1:
                Log.d("MyPushManager", "onFailed: 绑定失败：errorCode" + errorCode + " errorMsg=" + errorMsg + " account=" + account);
                break;
            default:
                Log.d("MyPushManager", "onFailed: 解绑失败：errorCode" + errorCode + " errorMsg=" + errorMsg + " account=" + account);
        }
    }

    @Override
    public void onSuccess(String response) {
        switch (kind) {
            case 1:
                Log.d("MyPushManager", "onSuccess: 绑定成功：" + response + " account=" + account);
                break;
            default:
                Log.d("MyPushManager", "onSuccess: 解绑成功：" + response + " account=" + account);
        }
    }

    public PushAccountCallback(String account, int kind) {
        super();
        this.kind = kind;
        this.account = account;
    }

    @Override
    public String toString() {
        switch (kind) {
            case 0: {
                // Example: account "abc" gives "Phase('abc')"; a null account gives
                // "Phase('null')".
                StringBuilder builder = new StringBuilder("Phase('");
                builder.append(account);
                builder.append("')");
                return builder.toString();
            }
            case 4: {
                return account;
            }
            default: {
                return (String) super.toString();
            }
        }
    }
}
