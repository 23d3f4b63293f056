/*
 * Each call of invoke makes a new instance with the same variant, copies its three arguments into
 * first, second and third, and runs invokeSuspend on that copy with Unit, returning its value
 * directly. Neither branch of invokeSuspend returns COROUTINE_SUSPENDED itself, so the work
 * finishes within the invoke call.
 */
package app.sync;

import fe.h0_2;

import jd.Triple;
import jd.Unit;

import nd.Continuation;

import app.model.data.Friend;
import app.user.UserInfoDetails;

import od.CoroutineSingletons;

import pd.SuspendLambda;

import yd.Function4;

// Two suspend lambdas share this class: variant 0 reports whether any of three load states is
// loading, the other variant packs its three values into a Triple.
public final class SyncLoginCheck extends SuspendLambda implements Function4 {
   /**
    * Set only on the copies built by invoke; the instance whose invoke is called keeps its own
    * values.
    */
   public Object first;
   public Object second;
   public Object third;
   public final int variant;

   public SyncLoginCheck(int arity, Continuation completion, int variant) {
      super(arity, completion);
      this.variant = variant;
   }

   @Override
   public final Object invoke(Object p1, Object p2, Object p3, Object p4) {
      switch(this.variant) {
      case 0: {
         LoadState firstState = (LoadState)p1;
         LoadState secondState = (LoadState)p2;
         LoadState thirdState = (LoadState)p3;
         Continuation completion = (Continuation)p4;
         // Arity 4 counts the three values plus the continuation taken from p4.
         SyncLoginCheck check = new SyncLoginCheck(4, completion, 0);
         check.first = firstState;
         check.second = secondState;
         check.third = thirdState;
         return check.invokeSuspend(Unit.INSTANCE);
      }
      default: {
         Friend friend = (Friend)p1;
         UserInfoDetails firstDetails = (UserInfoDetails)p2;
         UserInfoDetails secondDetails = (UserInfoDetails)p3;
         Continuation completion = (Continuation)p4;
         SyncLoginCheck check = new SyncLoginCheck(4, completion, 1);
         check.first = friend;
         check.second = firstDetails;
         check.third = secondDetails;
         return check.invokeSuspend(Unit.INSTANCE);
      }
      }
   }

   @Override
   public final Object invokeSuspend(Object result) {
      switch(this.variant) {
      case 0: {
         LoadState first = (LoadState)this.first;
         LoadState second = (LoadState)this.second;
         LoadState third = (LoadState)this.third;
         CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
         h0_2.R(result);
         LoadState loading = LoadState.Loading;
         // Identity comparison, evaluated left to right with short-circuit: if first is Loading
         // the others are not checked. Three non-Loading values, null included, yield false. The
         // boolean is boxed on return.
         return first == loading || second == loading || third == loading;
      }
      default: {
         Friend first = (Friend)this.first;
         UserInfoDetails second = (UserInfoDetails)this.second;
         UserInfoDetails third = (UserInfoDetails)this.third;
         CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
         h0_2.R(result);
         // The three values go into the Triple as they are, nulls included.
         return new Triple(first, second, third);
      }
      }
   }
}
