/*
 * Returns the shared SendMessageApiSerializer instance as a KSerializer.
 */
package network.model;

import kotlinx.serialization.KSerializer;

public final class SendMessageApiCompanion {
    public final KSerializer serializer() {
        return SendMessageApiSerializer.INSTANCE;
    }
}
