/*
 * Returns the shared CityJsonQSerializer instance from serializer(), typed as RouteEntry.
 */
package app.model.data;

import serialization.RouteEntry;

final class CityJsonQCompanion {
    public final RouteEntry serializer() {
        return CityJsonQSerializer.INSTANCE;
    }
}
