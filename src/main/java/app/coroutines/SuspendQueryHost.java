/*
 * Declares one suspend-style query call that takes a query string, a callback and a continuation.
 */
package app.coroutines;

public interface SuspendQueryHost {
    Object performQuery(String query, yd.k_2 callback, pd.c_2 continuation);
}
