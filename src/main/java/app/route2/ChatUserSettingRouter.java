/*
 * Route keyed by youUserId: two routes are equal and hash alike exactly when their ids match, and
 * toString shows the id.
 */
package app.route2;

import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginExceptionsKt;

@Serializable
public final class ChatUserSettingRouter extends Router {

    public static final ChatUserSettingRouterCompanion Companion = new ChatUserSettingRouterCompanion();

    public final int youUserId;

    /**
     * Stores the id unchecked; any int, including zero or negative, is accepted.
     */
    public ChatUserSettingRouter(int youUserId) { this.youUserId = youUserId; }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ChatUserSettingRouter))
            return false;

        ChatUserSettingRouter
                that = (ChatUserSettingRouter) other;

        return youUserId == that.youUserId;
    }

    public int hashCode() { return Integer.hashCode(youUserId); }

    public String toString() { return "ChatUserSettingRouter(youUserId=" + youUserId + ")"; }

    // used by the serializer; bit 0 of seen must be set, as youUserId is required
    public ChatUserSettingRouter(int seen, int youUserId) {
        // Bits other than 0 are ignored: seen 5 gives 5 & 1 = 1 and passes, while seen 4 gives 0
        // and raises MissingFieldException.
        if (1 != (seen & 1)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 1, ChatUserSettingRouterSerializer.instance.getDescriptor());
            throw null;
        }
        this.youUserId = youUserId;
    }
}
