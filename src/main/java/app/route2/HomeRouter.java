/*
 * Parameterless route object kept as INSTANCE, with a class-only equals, fixed hash and fixed
 * name.
 */
package app.route2;

import app.channel.ProviderFactory;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

@Serializable
public final class HomeRouter extends Router {

    public static final HomeRouter INSTANCE = new HomeRouter();

    // serializer, created lazily on first use
    public static final Object serializerLazy = i.a_2.F(LazyThreadSafetyMode.PUBLICATION, new ProviderFactory(21));

    /**
     * Casts the shared holder to kotlin Lazy; its value, built from ProviderFactory(21), is
     * returned as this route's serializer.
     */
    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) serializerLazy).getValue();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof HomeRouter)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Fixed because all instances are equal.
        return 1313650754;
    }

    @Override
    public String toString() {
        return "HomeRouter";
    }
}
