/*
 * Keeps the resume point and result of a suspended fetchUserMessages call, together with the
 * owning api.
 */
package app.api;

import pd.ContinuationImpl;

// Suspension state of KtorfitChatApi.fetchUserMessages.
public final class FetchUserMessagesContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final KtorfitChatApi api;

   public FetchUserMessagesContinuation(KtorfitChatApi api, ContinuationImpl completion) {
      super(completion);
      this.api = api;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // sign bit marks a resumed call
      this.label |= Integer.MIN_VALUE;
      // Re-enters fetchUserMessages with two zero ints and this object, whose label and result
      // carry the progress.
      return this.api.fetchUserMessages(0, 0, this);
   }
}
