/*
 * Returns the shared CityJsonSSerializer instance from serializer(), typed as RouteEntry.
 */
package app.model.data;

import serialization.RouteEntry;

final class CityJsonSCompanion {
    public final RouteEntry serializer() {
        return CityJsonSSerializer.INSTANCE;
    }
}
