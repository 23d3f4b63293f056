/*
 * Pointer handler that wraps onTap and onLongPress in CallbackAdapter objects and passes them,
 * with the scope and continuation, to c2_2.e; variant 0 uses adapter codes 2 and 3, any other
 * variant uses 8 and 9.
 */
package app.chat;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;

import app.account.CallbackAdapter;

import j2.PointerInputScope;

import jd.Unit;

import nd.Continuation;

import od.CoroutineSingletons;

import app.pipeline.c2_2;

import yd.Function0;

// Hands both callbacks to the gesture detector; variant selects the adapter codes.
public final class PointerInputHandler implements PointerInputEventHandler {
   public final int variant;
   public final Function0 onTap;
   public final Function0 onLongPress;

   public PointerInputHandler(Function0 onTap, Function0 onLongPress, int variant) {
      this.variant = variant;
      this.onTap = onTap;
      this.onLongPress = onLongPress;
   }

   @Override
   public final Object invoke(PointerInputScope scope, Continuation continuation) {
      switch(this.variant) {
      case 0: {
         Object outcome = c2_2.e(scope, new CallbackAdapter(2, this.onTap), new CallbackAdapter(3, this.onLongPress), continuation, 5);
         // A COROUTINE_SUSPENDED result is passed up so the caller suspends; any other result is
         // replaced by Unit.
         return outcome != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : outcome;
      }
      default: {
         // Same call shape as variant 0; only the adapter codes differ.
         Object outcome = c2_2.e(scope, new CallbackAdapter(8, this.onTap), new CallbackAdapter(9, this.onLongPress), continuation, 5);
         return outcome != CoroutineSingletons.COROUTINE_SUSPENDED ? Unit.INSTANCE : outcome;
      }
      }
   }
}
