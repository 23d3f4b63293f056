/*
 * Parameterless route object held as INSTANCE, serialized via a holder built from
 * ProviderFactory(26), and compared by class only.
 */
package app.route2;

import app.channel.ProviderFactory;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

@Serializable
public final class SettingMottoRouter extends Router {

    public static final SettingMottoRouter INSTANCE = new SettingMottoRouter();

    // serializer, created lazily on first use
    public static final Object serializerLazy = i.a_2.F(LazyThreadSafetyMode.PUBLICATION, new ProviderFactory(26));

    /**
     * The cast to kotlin Lazy fails with ClassCastException if the holder is anything else.
     */
    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) serializerLazy).getValue();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof SettingMottoRouter))
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Constant, so all equal instances share one hash.
        return -275558528;
    }

    @Override
    public String toString() {
        return "SettingMottoRouter";
    }
}
