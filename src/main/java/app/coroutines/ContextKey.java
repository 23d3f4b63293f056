/*
 * Empty marker type implementing nd.h_2; ContinuationInterceptorElement uses one shared instance
 * as its key.
 */
package app.coroutines;

public final class ContextKey implements nd.h_2 {
}
