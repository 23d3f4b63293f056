/*
 * Resumption state for UserSyncManager.syncUsers, holding a List and an Iterable field;
 * invokeSuspend records the result, marks the label and re-enters syncUsers.
 */
package app.sync;

import java.util.List;

import pd.ContinuationImpl;

// Suspension state of UserSyncManager.syncUsers.
public final class MessageSyncContinuation extends ContinuationImpl {
   public List savedList;
   public Iterable savedIterable;
   public Object result;
   public int label;
   public final UserSyncManager userSyncManager;

   public MessageSyncContinuation(UserSyncManager userSyncManager, ContinuationImpl completion) {
      super(completion);
      this.userSyncManager = userSyncManager;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // sign bit marks a resumed call
      this.label |= Integer.MIN_VALUE;
      // syncUsers gets null for its first argument, plus this object carrying label and result.
      return this.userSyncManager.syncUsers(null, this);
   }
}
