/*
 * Returns the shared UserInfoSerializer instance from serializer(), typed as RouteEntry.
 */
package app.model.data;

import serialization.RouteEntry;

final class UserInfoCompanion {
    public final RouteEntry serializer() {
        return UserInfoSerializer.INSTANCE;
    }
}
