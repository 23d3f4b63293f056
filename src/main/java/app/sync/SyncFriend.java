/*
 * Value type wrapping a login id; equality, hash and text all depend on loginId alone.
 */
package app.sync;

public final class SyncFriend {
   public final int loginId;

   public SyncFriend(int loginId) {
      this.loginId = loginId;
   }

   @Override
   public final String toString() {
      String loginIdText = String.valueOf(this.loginId);
      // For loginId 7 this gives SyncFriend(loginId=7).
      return "SyncFriend(loginId=" + loginIdText + ")";
   }

   @Override
   public final int hashCode() {
      // Integer.hashCode returns the int itself, so equal ids give equal hashes, as equals needs.
      return Integer.hashCode(this.loginId);
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof SyncFriend)) {
         return false;
      } else {
         SyncFriend otherFriend = (SyncFriend)other;
         return this.loginId == otherFriend.loginId;
      }
   }
}
