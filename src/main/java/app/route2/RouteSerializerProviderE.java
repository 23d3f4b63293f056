/*
 * Returns UserSyncRequest.instance, typed as a KSerializer, on every call.
 */
package app.route2;

import kotlinx.serialization.KSerializer;

public final class RouteSerializerProviderE {
   public final KSerializer serializer() {
      return UserSyncRequest.instance;
   }
}
