/*
 * Returns the shared ChatUserSettingRouterSerializer.instance used for ChatUserSettingRouter
 * values.
 */
package app.route2;

import kotlinx.serialization.KSerializer;

public final class ChatUserSettingRouterCompanion {
   public final KSerializer serializer() {
      return ChatUserSettingRouterSerializer.instance;
   }
}
