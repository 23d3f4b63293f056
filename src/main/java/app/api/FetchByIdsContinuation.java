/*
 * Carries the label and last result of a suspended fetchByIds call, and runs fetchByIds again with
 * itself when the coroutine resumes.
 */
package app.api;

import pd.ContinuationImpl;

// Suspension state of KtorfitChatApi.fetchByIds.
public final class FetchByIdsContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final KtorfitChatApi api;

   public FetchByIdsContinuation(KtorfitChatApi api, ContinuationImpl completion) {
      super(completion);
      this.api = api;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // sign bit marks a resumed call
      this.label |= Integer.MIN_VALUE;
      // fetchByIds receives this object, whose label and result tell it where to continue.
      return this.api.fetchByIds(null, this);
   }
}
