/*
 * Route carrying a user id, compared and hashed by that id only; its only constructor is the
 * serializer's, which checks that the id was read.
 */
package app.route2;

import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginExceptionsKt;

@Serializable
public final class ChatHistoryRouter extends Router {

    public static final ChatHistoryRouterCompanion Companion = new ChatHistoryRouterCompanion();

    public final int userId;

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ChatHistoryRouter))
            return false;

        ChatHistoryRouter
                that = (ChatHistoryRouter) other;

        return userId == that.userId;
    }

    public int hashCode() { return Integer.hashCode(userId); }

    public String toString() { return "ChatHistoryRouter(userId=" + userId + ")"; }

    // used by the serializer; bit 0 of seen must be set, as userId is required
    public ChatHistoryRouter(int seen, int userId) {
        // Example: seen 2 gives 2 & 1 = 0, so the missing-field exception is raised with required
        // mask 1; seen 3 passes and the id is stored.
        if (1 != (seen & 1)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 1, ChatHistoryRouterSerializer.instance.getDescriptor());
            throw null;
        }
        this.userId = userId;
    }
}
