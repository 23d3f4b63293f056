/*
 * Carries a suspended h0_2.F call's label and result, with fields for a Function4 block, an
 * Iterator and five ints; on resume it calls the static h0_2.F again.
 */
package app.sync;

import fe.h0_2;

import java.util.Iterator;

import nd.Continuation;

import pd.ContinuationImpl;

import yd.Function4;

// Suspension state of the batch function h0_2.F.
public final class BatchSyncContinuation extends ContinuationImpl {
   public Function4 savedBlock;
   public Iterator savedIterator;
   public int firstInt;
   public int secondInt;
   public int thirdInt;
   public int fourthInt;
   public int fifthInt;
   public Object result;
   public int label;

   public BatchSyncContinuation(Continuation completion) {
      super(completion);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // sign bit marks a resumed call
      this.label |= Integer.MIN_VALUE;
      // The other arguments are null and zero; progress comes from label and result.
      return h0_2.F(null, 0, null, this);
   }
}
