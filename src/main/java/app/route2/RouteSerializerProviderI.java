/*
 * Gives out the shared RouteSerializerI.instance from each call.
 */
package app.route2;

import kotlinx.serialization.KSerializer;

public final class RouteSerializerProviderI {
   public final KSerializer serializer() {
      return RouteSerializerI.instance;
   }
}
