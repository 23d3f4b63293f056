/*
 * Returns the shared LatestAnnouncementSerializer instance from serializer(), typed as RouteEntry.
 */
package app.model.data;

import serialization.RouteEntry;

final class LatestAnnouncementCompanion {
    public final RouteEntry serializer() {
        return LatestAnnouncementSerializer.INSTANCE;
    }
}
