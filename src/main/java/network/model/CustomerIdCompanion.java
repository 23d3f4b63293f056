/*
 * Returns the shared CustomerIdSerializer instance as a KSerializer.
 */
package network.model;

import kotlinx.serialization.KSerializer;

public final class CustomerIdCompanion {
    public final KSerializer serializer() {
        return CustomerIdSerializer.INSTANCE;
    }
}
