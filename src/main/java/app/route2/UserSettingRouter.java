/*
 * Stateless route object reached through INSTANCE, with RouterProvider(6) supplying an
 * ObjectSerializer named UserSettingRouter.
 */
package app.route2;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

@Serializable
public final class UserSettingRouter extends Router {

    public static final UserSettingRouter INSTANCE = new UserSettingRouter();

    // serializer, created lazily on first use
    public static final Object serializerLazy = i.a_2.F(LazyThreadSafetyMode.PUBLICATION, new RouterProvider(6));

    /**
     * Returns the holder's value after a cast to kotlin Lazy.
     */
    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) serializerLazy).getValue();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        // Since the class is final, only UserSettingRouter objects pass, and all are equal.
        if (!(other instanceof UserSettingRouter))
            return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Constant hash matching class-only equality.
        return -974208204;
    }

    @Override
    public String toString() {
        return "UserSettingRouter";
    }
}
