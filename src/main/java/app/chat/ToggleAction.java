/*
 * Negation callback used by ListItemRenderer's toggle slots, which pass variant 0 or 1.
 */
package app.chat;

import androidx.compose.runtime.MutableState;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

// Flips the Boolean held in the state; both variants do the same.
public final class ToggleAction implements Function0 {
   public final int variant;
   public final MutableState state;

   public ToggleAction(MutableState state, int variant) {
      this.variant = variant;
      this.state = state;
   }

   @Override
   public final Object invoke() {
      switch(this.variant) {
      case 0: {
         MutableState state = this.state;
         // The state must hold a non-null Boolean: null fails on unboxing and any other type fails
         // on the cast. The read and the write are separate calls.
         state.setValue(!(Boolean) state.getValue());
         return Unit.INSTANCE;
      }
      default: {
         MutableState state = this.state;
         state.setValue(!(Boolean) state.getValue());
         return Unit.INSTANCE;
      }
      }
   }
}
