/*
 * Gives out the shared ChatHistoryRouterSerializer.instance as ChatHistoryRouter's serializer.
 */
package app.route2;

import kotlinx.serialization.KSerializer;

public final class ChatHistoryRouterCompanion {
   public final KSerializer serializer() {
      return ChatHistoryRouterSerializer.instance;
   }
}
