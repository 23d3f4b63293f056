/*
 * Carries the locals of a suspended MessagePagingSource.load (a MessageEntity, a repository,
 * count, index and size) between resumes. invokeSuspend stores the resumed value, marks label with
 * its sign bit and calls owner.load(null, this).
 */
package app.announcement.flow;

import app.chat.model.MessageEntity;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class RequestContinuation extends ContinuationImpl {
    public int count;
    public int index;
    public MessageEntity request;
    public kd.h0_2 repository;
    public Object result;
    public int size;
    public final MessagePagingSource owner;
    public int label;

    public RequestContinuation(MessagePagingSource $receiver, ContinuationImpl $completion) {
        super($completion);
        this.owner = $receiver;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.owner.load(null, this);
    }
}
