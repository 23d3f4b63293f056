/*
 * Returns the shared AnnouncementSerializer instance from serializer(), typed as RouteEntry.
 */
package app.model.data;

import serialization.RouteEntry;

final class AnnouncementCompanion {
    public final RouteEntry serializer() {
        return AnnouncementSerializer.INSTANCE;
    }
}
