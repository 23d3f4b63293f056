/*
 * Returns Router.routerSerializer cast to kotlin Lazy and unwrapped, giving the hierarchy's
 * serializer.
 */
package app.route2;

import kotlin.Lazy;
import kotlinx.serialization.KSerializer;

public final class RouterCompanion {
   public final KSerializer serializer() {
      return (KSerializer) ((Lazy) Router.routerSerializer).getValue();
   }
}
