/*
 * Two recomposition lambdas share one class: the variant, fixed by the constructor used, makes
 * invoke either call SettingsScreensKt.locationContent with the stored typed arguments or call j
 * on a stored d_2 with the stored objects. Both paths take the composer from the first argument
 * and return Unit.
 */
package app.chat;

import app.viewmodel.UserLocationUiState;

import e1.b_2;
import e1.t_2;

import jd.Unit;

import m1.d_2;

import yd.Function2;
import yd.Function3;
import yd.k_2;

// Recomposition callback: variant 0 calls locationContent again, variant 1 re-invokes a composable lambda.
public final class ActionBinding implements Function2 {
   /**
    * Only 0 or 1, set by whichever constructor built the object.
    */
   public final int variant;
   public final Object trip;
   public final Object title;
   public final Object content;
   public final Object primaryText;
   public final Object secondaryText;
   public final Object onPrimary;
   /**
    * Change flags captured at construction; both branches forward them.
    */
   public final int changed;

   public ActionBinding(UserLocationUiState trip, String title, Function2 content, k_2 primaryText, Function3 secondaryText, k_2 onPrimary, int unusedFlags, int changed) {
      this.variant = 0;
      this.trip = trip;
      this.title = title;
      this.content = content;
      this.primaryText = primaryText;
      this.secondaryText = secondaryText;
      this.onPrimary = onPrimary;
      this.changed = changed;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      switch(this.variant) {
      case 0: {
         UserLocationUiState trip = (UserLocationUiState)this.trip;
         String title = (String)this.title;
         Function2 content = (Function2)this.content;
         k_2 primaryText = (k_2)this.primaryText;
         Function3 secondaryText = (Function3)this.secondaryText;
         k_2 onPrimary = (k_2)this.onPrimary;
         t_2 composer = (t_2)p1;
         // The captured changed value goes through unaltered as the last argument, next to
         // b_2.A(1).
         SettingsScreensKt.locationContent(trip, title, content, primaryText, secondaryText, onPrimary, composer, b_2.A(1), this.changed);
         break;
      }
      default: {
         // In variant 1 the fields keep their names but hold the lambda and its five arguments,
         // which are passed to j in the order the constructor took them.
         d_2 lambda = (d_2)this.trip;
         t_2 composer = (t_2)p1;
         // Bit 0 of the flags is forced on, whatever b_2.A returns.
         int flags = b_2.A(this.changed) | 1;
         lambda.j(this.title, this.content, this.primaryText, this.onPrimary, this.secondaryText, composer, flags);
         break;
      }
      }
      return Unit.INSTANCE;
   }

   public ActionBinding(d_2 trip, Object title, Object content, Object primaryText, Object onPrimary, Object secondaryText, int changed) {
      this.variant = 1;
      this.trip = trip;
      this.title = title;
      this.content = content;
      this.primaryText = primaryText;
      this.onPrimary = onPrimary;
      this.secondaryText = secondaryText;
      this.changed = changed;
   }
}
