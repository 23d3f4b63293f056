/*
 * Parameterless route object kept as INSTANCE; its serializer comes from RouterProvider(7), which
 * lands in that switch's default branch.
 */
package app.route2;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

@Serializable
public final class WelcomeSplashRouter extends Router {

    public static final WelcomeSplashRouter INSTANCE = new WelcomeSplashRouter();

    // serializer, created lazily on first use
    public static final Object serializerLazy = i.a_2.F(LazyThreadSafetyMode.PUBLICATION, new RouterProvider(7));

    /**
     * RouteNames calls this during its static setup to read the serial name.
     */
    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) serializerLazy).getValue();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        // Final class without fields, so any WelcomeSplashRouter equals INSTANCE.
        if (!(other instanceof WelcomeSplashRouter))
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Fixed hash, consistent with that equality.
        return 787369752;
    }

    @Override
    public String toString() {
        return "WelcomeSplashRouter";
    }
}
