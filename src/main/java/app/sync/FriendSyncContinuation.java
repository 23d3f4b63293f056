/*
 * Resumption state for PageSyncer.loadPage; resuming calls loadPage on the stored pageSyncer.
 */
package app.sync;

import pd.ContinuationImpl;

// Suspension state of PageSyncer.loadPage.
public final class FriendSyncContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final PageSyncer pageSyncer;

   public FriendSyncContinuation(PageSyncer pageSyncer, ContinuationImpl completion) {
      super(completion);
      this.pageSyncer = pageSyncer;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // sign bit marks a resumed call
      this.label |= Integer.MIN_VALUE;
      // The int argument is 0; loadPage reads its progress from this object.
      return this.pageSyncer.loadPage(0, this);
   }
}
