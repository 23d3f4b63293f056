/*
 * Resumption state for PageSyncer.sync, holding a List and two int fields; invokeSuspend records
 * the result, marks the label and re-enters sync.
 */
package app.sync;

import java.util.List;

import pd.ContinuationImpl;

// Suspension state of PageSyncer.sync.
public final class FriendListContinuation extends ContinuationImpl {
   public List savedList;
   public int firstSavedInt;
   public int secondSavedInt;
   public Object result;
   public int label;
   public final PageSyncer pageSyncer;

   public FriendListContinuation(PageSyncer pageSyncer, ContinuationImpl completion) {
      super(completion);
      this.pageSyncer = pageSyncer;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // sign bit marks a resumed call
      this.label |= Integer.MIN_VALUE;
      // sync gets null for its first argument, plus this object carrying the progress.
      return this.pageSyncer.sync(null, this);
   }
}
