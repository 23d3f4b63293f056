/*
 * Click handler that asks onCodeRequest for an SMS code for the captured phone number. Variant 0
 * first shows a toast saying the code is being sent and then requests for the Enroll scene. Any
 * other variant requests for the Reset scene without a toast.
 */
package app.auth;

import toast.ToastMessage;

import widgets.ScrollModifiers;

import scene.AuthScene;

import core.Unit;

import functions.Function0;
import functions.Function2;

public final class SmsCodeAction implements Function0 {
    public final int variant;
    public final Function2 onCodeRequest;
    public final String phone;

    public SmsCodeAction(int variant, String phone, Function2 onCodeRequest) {
        this.variant = variant;
        this.onCodeRequest = onCodeRequest;
        this.phone = phone;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0: 
                ToastMessage toast = new ToastMessage();
                toast.message = "正在发送验证码";
                toast.type = 1;
                // The toast is shown before the request callback, so it appears even if
                // onCodeRequest throws.
                ScrollModifiers.showToast(toast);
                onCodeRequest.invoke(phone, AuthScene.Enroll);
                break;
            default: 
                // No toast in this branch, only the request.
                onCodeRequest.invoke(phone, AuthScene.Reset);
                break;
        }
        return Unit.INSTANCE;
    }
}
