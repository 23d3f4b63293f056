/*
 * Parameterless route object kept as INSTANCE; RouterProvider(1) supplies its ObjectSerializer,
 * named SystemSettingRouter and wrapping that INSTANCE.
 */
package app.route2;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;

/**
 * 系统设置页面路由
 */
@Serializable
public final class SystemSettingRouter extends Router {

    public static final SystemSettingRouter INSTANCE = new SystemSettingRouter();

    // serializer, created lazily on first use
    public static final Object serializerLazy = i.a_2.F(LazyThreadSafetyMode.PUBLICATION, new RouterProvider(1));

    public final KSerializer serializer() {
        return (KSerializer) ((Lazy) serializerLazy).getValue();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        // The class is final and has no fields, so a type match decides equality.
        if (!(other instanceof SystemSettingRouter)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Fixed hash, consistent with type-only equality.
        return 560592336;
    }

    @Override
    public String toString() {
        return "SystemSettingRouter";
    }
}
