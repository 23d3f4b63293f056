/*
 * Keeps the resume point and result of a suspended fetchConversations call, held together with the
 * api it belongs to.
 */
package app.api;

import pd.ContinuationImpl;

// Suspension state of KtorfitChatApi.fetchConversations.
public final class FetchConversationsContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final KtorfitChatApi api;

   public FetchConversationsContinuation(KtorfitChatApi api, ContinuationImpl completion) {
      super(completion);
      this.api = api;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // sign bit marks a resumed call
      this.label |= Integer.MIN_VALUE;
      // fetchConversations takes only the continuation, so this object alone is enough to re-enter
      // it.
      return this.api.fetchConversations(this);
   }
}
