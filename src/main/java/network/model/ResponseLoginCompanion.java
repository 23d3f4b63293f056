/*
 * Returns the shared ResponseLoginSerializer instance as a KSerializer.
 */
package network.model;

import kotlinx.serialization.KSerializer;

public final class ResponseLoginCompanion {
    public final KSerializer serializer() {
        return ResponseLoginSerializer.INSTANCE;
    }
}
