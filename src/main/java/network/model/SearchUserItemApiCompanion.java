/*
 * Returns the shared SearchUserItemApiSerializer instance as a KSerializer.
 */
package network.model;

import kotlinx.serialization.KSerializer;

public final class SearchUserItemApiCompanion {
    public final KSerializer serializer() {
        return SearchUserItemApiSerializer.INSTANCE;
    }
}
