/*
 * Returns the shared OssTokenSerializer instance from serializer(), typed as RouteEntry.
 */
package app.model.data;

import serialization.RouteEntry;

final class OssTokenCompanion {
    public final RouteEntry serializer() {
        return OssTokenSerializer.INSTANCE;
    }
}
