/*
 * Returns the shared CityJsonSerializer instance from serializer(), typed as RouteEntry.
 */
package app.model.data;

import serialization.RouteEntry;

final class CityJsonCompanion {
    public final RouteEntry serializer() {
        return CityJsonSerializer.INSTANCE;
    }
}
