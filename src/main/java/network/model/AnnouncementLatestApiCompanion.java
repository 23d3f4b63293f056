/*
 * Returns the shared AnnouncementLatestApiSerializer instance as a KSerializer.
 */
package network.model;

import kotlinx.serialization.KSerializer;

public final class AnnouncementLatestApiCompanion {
    public final KSerializer serializer() {
        return AnnouncementLatestApiSerializer.INSTANCE;
    }
}
