/*
 * Returns the shared ReportApiSerializer instance as a KSerializer.
 */
package network.model;

import kotlinx.serialization.KSerializer;

public final class ReportApiCompanion {
    public final KSerializer serializer() {
        return ReportApiSerializer.INSTANCE;
    }
}
