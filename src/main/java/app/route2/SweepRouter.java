/*
 * Parameterless route object held as INSTANCE; its serializer is RouterProvider(0)'s
 * ObjectSerializer named SweepRouter, which wraps INSTANCE.
 */
package app.route2;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

@Serializable
public final class SweepRouter extends Router {

    public static final SweepRouter INSTANCE = new SweepRouter();

    // serializer, created lazily on first use
    public static final Object serializerLazy = i.a_2.F(LazyThreadSafetyMode.PUBLICATION, new RouterProvider(0));

    /**
     * Returns the holder's value after a cast to kotlin Lazy.
     */
    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) serializerLazy).getValue();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        // Class-only check, so any SweepRouter object equals INSTANCE.
        if (!(other instanceof SweepRouter)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Constant hash, needed because every instance is equal.
        return -495938213;
    }

    @Override
    public String toString() {
        return "SweepRouter";
    }
}
