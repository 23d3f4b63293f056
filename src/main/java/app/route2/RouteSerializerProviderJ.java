/*
 * Returns RouteSerializerJ.instance, one shared object for every caller.
 */
package app.route2;

import kotlinx.serialization.KSerializer;

public final class RouteSerializerProviderJ {
   public final KSerializer serializer() {
      return RouteSerializerJ.instance;
   }
}
