/*
 * Resumption state for FriendSyncHandler.syncFriends, holding the owner plus list, int and long
 * fields; invokeSuspend records the result, marks the label and re-enters syncFriends.
 */
package app.sync;

import java.util.ArrayList;

import pd.ContinuationImpl;

// Suspension state of FriendSyncHandler.syncFriends.
public final class ContinuationSyncBatch extends ContinuationImpl {
   public ArrayList savedList;
   public int savedInt;
   public long savedLong;
   public Object result;
   public int label;
   public final FriendSyncHandler owner;

   public ContinuationSyncBatch(FriendSyncHandler owner, ContinuationImpl completion) {
      super(completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // sign bit marks a resumed call
      this.label |= Integer.MIN_VALUE;
      // syncFriends gets null for its first argument, plus this object.
      return this.owner.syncFriends(null, this);
   }
}
