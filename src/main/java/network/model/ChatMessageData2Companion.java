/*
 * Returns the shared ChatMessageData2Serializer instance as a KSerializer.
 */
package network.model;

import kotlinx.serialization.KSerializer;

public final class ChatMessageData2Companion {
    public final KSerializer serializer() {
        return ChatMessageData2Serializer.INSTANCE;
    }
}
