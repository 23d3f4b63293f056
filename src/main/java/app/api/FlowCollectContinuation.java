/*
 * Holds a suspended StateFlowRouter.emit call's label and result, with fields for a FlowCollector,
 * an ApiResult and an int, and re-runs emit through the stored router.
 */
package app.api;

import app.coroutine.StateFlowRouter;

import kotlinx.coroutines.flow.FlowCollector;

import nd.Continuation;

import pd.ContinuationImpl;

// Suspension state of StateFlowRouter.emit.
public final class FlowCollectContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public FlowCollector savedCollector;
   public ApiResult savedApiResult;
   public int savedInt;
   public final StateFlowRouter router;

   public FlowCollectContinuation(StateFlowRouter router, Continuation completion) {
      super(completion);
      this.router = router;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // sign bit marks a resumed call
      this.label |= Integer.MIN_VALUE;
      // Re-enters emit with a null value and this continuation, whose label and result show where
      // it stopped.
      return this.router.emit(null, this);
   }
}
