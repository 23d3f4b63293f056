/*
 * Returns the shared SocketMessageSerializer instance as a KSerializer.
 */
package network.model;

import kotlinx.serialization.KSerializer;

public final class SocketMessageCompanion {
    public final KSerializer serializer() {
        return SocketMessageSerializer.INSTANCE;
    }
}
