/*
 * Records where a suspended ChatSocketManager.reconnect call stopped, plus a long field, and
 * resumes it through the stored manager.
 */
package app.api;

import pd.ContinuationImpl;

// Suspension state of ChatSocketManager.reconnect.
public final class ReconnectContinuation extends ContinuationImpl {
   public long savedLong;
   public Object result;
   public int label;
   public final ChatSocketManager socketManager;

   public ReconnectContinuation(ChatSocketManager socketManager, ContinuationImpl completion) {
      super(completion);
      this.socketManager = socketManager;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // sign bit marks a resumed call
      this.label |= Integer.MIN_VALUE;
      // reconnect takes only the continuation, so the manager reference is all that resuming
      // needs.
      return this.socketManager.reconnect(this);
   }
}
