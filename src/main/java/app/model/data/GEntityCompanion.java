/*
 * Returns the shared CityJsonDSerializer instance from serializer(), typed as RouteEntry.
 */
package app.model.data;

import serialization.RouteEntry;

final class CityJsonDCompanion {
    public final RouteEntry serializer() {
        return CityJsonDSerializer.INSTANCE;
    }
}
