/*
 * Returns the shared UserApiSerializer instance as a KSerializer.
 */
package network.model;

import kotlinx.serialization.KSerializer;

public final class UserApiCompanion {
    public final KSerializer serializer() {
        return UserApiSerializer.INSTANCE;
    }
}
