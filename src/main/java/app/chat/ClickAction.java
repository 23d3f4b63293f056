/*
 * Zero-argument callback that invokes onClick with a pair of Integer codes and the stored CityApi;
 * variant 0 sends 2 and 1, any other variant sends 3 and 2.
 */
package app.chat;

import jd.Unit;

import network.model.CityApi;

import yd.Function0;
import yd.Function3;

// Calls onClick with a fixed pair of codes and the user info; variant picks the codes.
public final class ClickAction implements Function0 {
   public final int variant;
   public final Function3 onClick;
   public final CityApi userInfo;

   public ClickAction(Function3 onClick, CityApi userInfo, int variant) {
      this.variant = variant;
      this.onClick = onClick;
      this.userInfo = userInfo;
   }

   @Override
   public final Object invoke() {
      // variant comes straight from the caller, so any non-zero value, for example 5, takes the
      // default codes 3 and 2.
      switch(this.variant) {
      case 0: {
         Integer first = 2;
         Integer second = 1;
         CityApi userInfo = this.userInfo;
         this.onClick.invoke(first, second, userInfo);
         return Unit.INSTANCE;
      }
      default: {
         Integer first = 3;
         Integer second = 2;
         CityApi userInfo = this.userInfo;
         // Always returns Unit; whatever onClick returns is dropped.
         this.onClick.invoke(first, second, userInfo);
         return Unit.INSTANCE;
      }
      }
   }
}
