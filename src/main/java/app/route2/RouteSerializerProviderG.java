/*
 * Hands back RouteSerializerG.instance, one shared object for all callers.
 */
package app.route2;

import kotlinx.serialization.KSerializer;

public final class RouteSerializerProviderG {
   public final KSerializer serializer() {
      return RouteSerializerG.instance;
   }
}
