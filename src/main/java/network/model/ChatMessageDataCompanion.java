/*
 * Returns the shared ChatMessageDataSerializer instance as a KSerializer.
 */
package network.model;

import kotlinx.serialization.KSerializer;

public final class ChatMessageDataCompanion {
    public final KSerializer serializer() {
        return ChatMessageDataSerializer.INSTANCE;
    }
}
