/*
 * A serializable value type wrapping one int id, with equality and hash based on that id alone.
 * The constructor takes a bitmask of the fields the decoder saw and never returns an instance when
 * the id was absent.
 */
package network.model;

import kh.e1_2;
import kotlinx.serialization.Serializable;
import app.util.CommonUtils;

@Serializable
public final class CustomerId {
    public final int id;

    public CustomerId(int seen, int id) {
        // the "id" field is required
        if (1 != (seen & 1)) {
            e1_2.j(seen, 1, CustomerIdSerializer.INSTANCE.getDescriptor());
            // Reaching this throw means the constructor cannot complete, so no CustomerId is built
            // without an id.
            throw null;
        }
        this.id = id;
    }

    public static final CustomerIdCompanion Companion = new CustomerIdCompanion();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof CustomerId)) return false;
        // Two instances with the same id are equal; the hash below uses that same id, which keeps
        // it consistent with equals.
        return this.id == ((CustomerId) obj).id;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.id);
    }

    @Override
    public final String toString() {
        return CommonUtils.concatIntStringString(this.id, "CustomerId(id=", ")");
    }
}
