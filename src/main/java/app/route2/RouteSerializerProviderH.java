/*
 * Returns the shared RouteSerializerH.instance on every serializer() call.
 */
package app.route2;

import kotlinx.serialization.KSerializer;

public final class RouteSerializerProviderH {
   public final KSerializer serializer() {
      return RouteSerializerH.instance;
   }
}
