/*
 * Parameterless route object kept as INSTANCE; its serializer comes from a holder built with
 * ProviderFactory(28).
 */
package app.route2;

import app.channel.ProviderFactory;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

@Serializable
public final class SettingPhotosRouter extends Router {

    public static final SettingPhotosRouter INSTANCE = new SettingPhotosRouter();

    // serializer, created lazily on first use
    public static final Object serializerLazy = i.a_2.F(LazyThreadSafetyMode.PUBLICATION, new ProviderFactory(28));

    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) serializerLazy).getValue();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        // Only the type is checked, since there is no state; every SettingPhotosRouter is equal.
        if (!(other instanceof SettingPhotosRouter))
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // A fixed hash is needed because all instances are equal.
        return -501698656;
    }

    @Override
    public String toString() {
        return "SettingPhotosRouter";
    }
}
