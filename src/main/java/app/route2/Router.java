package app.route2;

import app.channel.ProviderFactory;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.Serializable;

/**
 * Abstract base of every route; Companion reads routerSerializer through the same Lazy cast as the
 * subclasses.
 */
@Serializable
public abstract class Router {

    public static final RouterCompanion Companion = new RouterCompanion();

    // serializer of the router hierarchy, created lazily on first use
    public static final Object routerSerializer = i.a_2.F(LazyThreadSafetyMode.PUBLICATION, new ProviderFactory(14));
}
