/*
 * Resumption state for FriendSyncHandler.loadFriendIds with one int field; resuming calls
 * loadFriendIds on the stored owner.
 */
package app.sync;

import pd.ContinuationImpl;

// Suspension state of FriendSyncHandler.loadFriendIds.
public final class ContinuationSyncStep extends ContinuationImpl {
   public int savedInt;
   public Object result;
   public int label;
   public final FriendSyncHandler owner;

   public ContinuationSyncStep(FriendSyncHandler owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // sign bit marks a resumed call
      this.label |= Integer.MIN_VALUE;
      // The int argument is 0; loadFriendIds gets this object to find its label.
      return this.owner.loadFriendIds(0, this);
   }
}
