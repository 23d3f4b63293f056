/*
 * Returns the shared ReportMsgSerializer instance as a KSerializer.
 */
package network.model;

import kotlinx.serialization.KSerializer;

public final class ReportMsgCompanion {
    public final KSerializer serializer() {
        return ReportMsgSerializer.INSTANCE;
    }
}
