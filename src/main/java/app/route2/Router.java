package app.route2;

import app.channel.ProviderFactory;
import kotlin.LazyThreadSafetyMode;

/**
 * Abstract base of every route; Companion reads routerSerializer through the same Lazy cast as the
 * subclasses.
 */
// Not marked @Serializable: the Kotlin subclasses' serializers then call the plain constructor.
public abstract class Router {

    public static final RouterCompanion Companion = new RouterCompanion();

    // serializer of the router hierarchy, created lazily on first use
    public static final Object routerSerializer = kotlin.LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new ProviderFactory(14));
}
