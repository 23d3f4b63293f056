/*
 * Action that, when an account is present, starts a background job in syncScope and sends a report
 * for that account through the view model. The job runs a SyncLambda on the sheet props. A
 * ResetFlagOnCompletion built from the sheet and the onComplete state is attached to it. With a
 * null account nothing happens and Unit is returned.
 */
package app.chat.ui;

import app.coroutine.SheetProps;
import app.coroutine.SyncLambda;

import app.account.ResetFlagOnCompletion;

import compose.MutableState;

import viewmodel.ChatViewModel;

import network.model.ReportApi;

import coroutines.CoroutineLauncher;
import coroutines.CoroutineScope;
import coroutines.Job;

import app.model.data.User;

import app.route2.ReportAction;

import core.Unit;

import functions.Function0;

public final class AccountSyncTask implements Function0 {
    public final User account;
    public final CoroutineScope syncScope;
    public final ChatViewModel accountRepo;
    public final ReportApi accountInfo;
    public final SheetProps scope;
    public final MutableState onComplete;

    public AccountSyncTask(User account, CoroutineScope syncScope, ChatViewModel accountRepo, ReportApi accountInfo, SheetProps scope, 
                          MutableState onComplete) {
        this.account = account;
        this.syncScope = syncScope;
        this.accountRepo = accountRepo;
        this.accountInfo = accountInfo;
        this.scope = scope;
        this.onComplete = onComplete;
    }

    @Override
    public final Object invoke() {
        if (this.account != null) {
            Job job = CoroutineLauncher.launch$default(
                this.syncScope, 
                null, null, new SyncLambda(this.scope, null, 7), 3
            );
            // Registered right after launch. The kotlinx Job completion handler runs whether the
            // job finishes normally, fails or is cancelled.
            job.invokeOnCompletion(new ResetFlagOnCompletion(this.scope, this.onComplete, 1));
            
            ChatViewModel viewModel = this.accountRepo;
            int userId = this.account.userId;
            // The reason falls back to an empty string when accountInfo or its text is null. For
            // example, with no ReportApi the result is ReportAction(userId, "").
            String reason = this.accountInfo != null && this.accountInfo.text != null ? this.accountInfo.text : "";
            // The report is sent straight after the launch without waiting for the job, so the two
            // proceed independently.
            viewModel.send(new ReportAction(userId, reason), UserSettingViewModel.INSTANCE);
        }
        return Unit.INSTANCE;
    }
}
