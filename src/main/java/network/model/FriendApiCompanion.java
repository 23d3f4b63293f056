/*
 * Returns the shared FriendApiSerializer instance as a KSerializer.
 */
package network.model;

import kotlinx.serialization.KSerializer;

public final class FriendApiCompanion {
    public final KSerializer serializer() {
        return FriendApiSerializer.INSTANCE;
    }
}
