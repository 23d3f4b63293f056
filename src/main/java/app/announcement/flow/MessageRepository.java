/*
 * Writes message rows through MessageDatabase's Room database: each method wraps its work in an
 * action object and hands it, with the caller's continuation, to ue.j_2.s.
 */
package app.announcement.flow;

import app.action.UserAction;
import app.account.MultiLambda;
import app.message.query.MessageDatabase;
import app.chat.model.MessageEntity;
import kotlin.Unit;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class MessageRepository {
    public final MessageDatabase dao;

    public MessageRepository(MessageDatabase dao) {
        this.dao = dao;
    }

    public final Object saveMessage(MessageEntity message, ContinuationImpl $completion) {
        MessageDatabase localMessageDao = this.dao;
        // Returns whatever ue.j_2.s returns, without turning a finished result into Unit as
        // updateStatus does.
        return ue.j_2.s($completion, localMessageDao.roomDatabase, new MultiLambda(13, localMessageDao, message), false, true);
    }

    public final Object updateStatus(int mid, int status, String grouped, ContinuationImpl $completion) {
        // status is boxed into an Integer before going into UserAction, which receives status,
        // grouped and mid in that order with mode 1.
        Integer boxedStatus = new Integer(status);
        Object result = ue.j_2.s($completion, this.dao.roomDatabase, new UserAction(boxedStatus, grouped, mid, 1), false, true);
        return result == CoroutineSingletons.COROUTINE_SUSPENDED ? result : Unit.INSTANCE;
    }
}
