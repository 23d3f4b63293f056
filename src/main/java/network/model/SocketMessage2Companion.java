/*
 * Returns the shared SocketMessage2Serializer instance as a KSerializer.
 */
package network.model;

import kotlinx.serialization.KSerializer;

public final class SocketMessage2Companion {
    public final KSerializer serializer() {
        return SocketMessage2Serializer.INSTANCE;
    }
}
