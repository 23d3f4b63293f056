/*
 * Returns the shared RouteSerializerF.instance from each serializer() call.
 */
package app.route2;

import kotlinx.serialization.KSerializer;

public final class RouteSerializerProviderF {
   public final KSerializer serializer() {
      return RouteSerializerF.instance;
   }
}
