/*
 * Route carrying youUserId, with equality, hash and text form built from that id alone; the (seen,
 * youUserId) constructor serves the serializer.
 */
package app.route2;

import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginExceptionsKt;

@Serializable
public final class ChatRemarkRouter extends Router {

    public static final ChatRemarkRouterCompanion Companion = new ChatRemarkRouterCompanion();

    public final int youUserId;

    /**
     * Direct constructor; it performs no check on the id, so zero or negative values are kept.
     */
    public ChatRemarkRouter(int youUserId) { this.youUserId = youUserId; }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ChatRemarkRouter))
            return false;

        ChatRemarkRouter
                that = (ChatRemarkRouter) other;

        return youUserId == that.youUserId;
    }

    public int hashCode() { return Integer.hashCode(youUserId); }

    public String toString() { return "ChatRemarkRouter(youUserId=" + youUserId + ")"; }

    // used by the serializer; bit 0 of seen must be set, as youUserId is required
    public ChatRemarkRouter(int seen, int youUserId) {
        // Example: seen 0 fails the bit-0 test and raises the missing-field exception; seen 1
        // stores youUserId.
        if (1 != (seen & 1)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 1, ChatRemarkRouterSerializer.instance.getDescriptor());
            throw null;
        }
        this.youUserId = youUserId;
    }
}
