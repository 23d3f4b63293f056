/*
 * Returns the shared UploadResultSerializer instance as a KSerializer.
 */
package network.model;

import kotlinx.serialization.KSerializer;

public final class UploadResultCompanion {
    public final KSerializer serializer() {
        return UploadResultSerializer.INSTANCE;
    }
}
