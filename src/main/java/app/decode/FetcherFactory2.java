/*
 * Contract for building a Fetcher from a result and request options.
 */
package app.decode;

public interface FetcherFactory2 {
    Fetcher createFetcher(m6.i_2 result, v6.n_2 options);
}
