/*
 * Value type wrapping a login id; equality, hash and text all depend on loginId alone.
 */
package app.sync;

public final class SyncMsg {
   public final int loginId;

   public SyncMsg(int loginId) {
      this.loginId = loginId;
   }

   @Override
   public final String toString() {
      String loginIdText = String.valueOf(this.loginId);
      // For loginId 12 this gives SyncMsg(loginId=12).
      return "SyncMsg(loginId=" + loginIdText + ")";
   }

   @Override
   public final int hashCode() {
      return Integer.hashCode(this.loginId);
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof SyncMsg)) {
         return false;
      } else {
         SyncMsg otherMsg = (SyncMsg)other;
         return this.loginId == otherMsg.loginId;
      }
   }
}
