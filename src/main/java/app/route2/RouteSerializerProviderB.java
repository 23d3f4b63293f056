/*
 * Hands out the shared AgreementRouterSerializer.INSTANCE on each call.
 */
package app.route2;

import kotlinx.serialization.KSerializer;

public final class RouteSerializerProviderB {
   public final KSerializer serializer() {
      return AgreementRouterSerializer.INSTANCE;
   }
}
