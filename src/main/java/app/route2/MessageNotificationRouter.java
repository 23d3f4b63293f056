/*
 * Route holding an isOpen flag that decides equality, hash and text; the (seen, isOpen)
 * constructor fills the flag only when the serializer marks it read.
 */
package app.route2;

import kotlinx.serialization.Serializable;

@Serializable
public final class MessageNotificationRouter extends Router {

    public static final MessageNotificationRouterCompanion Companion = new MessageNotificationRouterCompanion();

    public final boolean isOpen;

    public MessageNotificationRouter(boolean isOpen) {
        this.isOpen = isOpen;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof MessageNotificationRouter)) return false;

        MessageNotificationRouter
                that = (MessageNotificationRouter) other;

        return isOpen == that.isOpen;
    }

    public int hashCode() {
        return Boolean.hashCode(isOpen);
    }

    public String toString() {
        return "MessageNotificationRouter(isOpen=" + isOpen + ")";
    }

    // used by the serializer; bit 0 of seen tells whether isOpen was read
    public MessageNotificationRouter(int seen, boolean isOpen) {
        // Example: seen 0 with isOpen true still stores false, since bit 0 is clear; seen 1 keeps
        // the passed true.
        if ((seen & 1) == 0) {
            this.isOpen = false;
        } else {
            this.isOpen = isOpen;
        }
    }
}
