/*
 * Returns the shared MessageApiSerializer instance as a KSerializer.
 */
package network.model;

import kotlinx.serialization.KSerializer;

public final class MessageApiCompanion {
    public final KSerializer serializer() {
        return MessageApiSerializer.INSTANCE;
    }
}
