/*
 * Returns the shared CityApiSerializer instance as a KSerializer.
 */
package network.model;

import kotlinx.serialization.KSerializer;

public final class CityApiCompanion {
    public final KSerializer serializer() {
        return CityApiSerializer.INSTANCE;
    }
}
