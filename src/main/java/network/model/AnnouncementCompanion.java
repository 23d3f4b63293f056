/*
 * Returns the shared AnnouncementSerializer instance as this type's KSerializer.
 */
package network.model;

import kotlinx.serialization.KSerializer;

public final class AnnouncementCompanion {
    public final KSerializer serializer() {
        return AnnouncementSerializer.INSTANCE;
    }
}
