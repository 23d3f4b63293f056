/*
 * Runs a one-shot suspend block that resets a SocialViewModel when a text value is empty. invoke
 * creates a fresh instance bound to the given continuation and runs its invokeSuspend, which
 * resets only if text is null or has length 0. All three kinds take identical paths.
 */
package app.chat;

import app.viewmodel.SocialViewModel;
import o8.ScrollModifiers;

public final class ResetStateOnEmpty extends pd.j_2 implements yd.n_2 {
    public final int kind;
    public final String text;
    public final SocialViewModel viewModel;

    /**
     * Passes 2 and the continuation to the superclass; text and viewModel stay fixed for the
     * instance's lifetime.
     */
    public ResetStateOnEmpty(String str, SocialViewModel socialViewModel, nd.c_2 continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.text = str;
        this.viewModel = socialViewModel;
    }

    /**
     * Ignores value and copies text, viewModel and kind into a new instance tied to the new
     * continuation, so each invoke starts from a fresh object rather than reusing this one.
     */
    @Override
    public final nd.c_2 create(Object value, nd.c_2 continuation) {
        switch (this.kind) {
            case 0:
                SocialViewModel socialViewModel = this.viewModel;
                return new ResetStateOnEmpty(this.text, socialViewModel, continuation, 0);
            case 1:
                SocialViewModel socialViewModel2 = this.viewModel;
                return new ResetStateOnEmpty(this.text, socialViewModel2, continuation, 1);
            default:
                SocialViewModel socialViewModel3 = this.viewModel;
                return new ResetStateOnEmpty(this.text, socialViewModel3, continuation, 2);
        }
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        switch (this.kind) {
            case 0:
                // The scope argument is cast to ug.b0_2 for create, and a wrong type throws
                // ClassCastException before any work is done.
                return ((ResetStateOnEmpty) create((ug.b0_2) scope, (nd.c_2) continuation)).invokeSuspend(jd.b0_2.a);
            case 1:
                return ((ResetStateOnEmpty) create((ug.b0_2) scope, (nd.c_2) continuation)).invokeSuspend(jd.b0_2.a);
            default:
                return ((ResetStateOnEmpty) create((ug.b0_2) scope, (nd.c_2) continuation)).invokeSuspend(jd.b0_2.a);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        od.a_2 coroutineSingletons = od.a_2.COROUTINE_SUSPENDED;
        fe.h0_2.R(result);
        switch (this.kind) {
            case 0:
                CharSequence charSequence = this.text;
                // With text null, clearText receives null and the state is reset; with "" the same
                // happens; with "a" nothing happens, and the block still returns jd.b0_2.a.
                if (charSequence == null || charSequence.length() == 0) {
                    ScrollModifiers.clearText(charSequence);
                    this.viewModel.resetState();
                }
                return jd.b0_2.a;
            case 1:
                CharSequence charSequence2 = this.text;
                if (charSequence2 == null || charSequence2.length() == 0) {
                    ScrollModifiers.clearText(charSequence2);
                    this.viewModel.resetState();
                }
                return jd.b0_2.a;
            default:
                CharSequence charSequence3 = this.text;
                if (charSequence3 == null || charSequence3.length() == 0) {
                    ScrollModifiers.clearText(charSequence3);
                    this.viewModel.resetState();
                }
                return jd.b0_2.a;
        }
    }
}
