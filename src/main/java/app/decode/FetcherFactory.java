/*
 * Returns a new SourceDecoder for every request, with no bitmap config check, passing the request
 * data, its options, the call factory and the stored strategy.
 */
package app.decode;

public final class FetcherFactory implements FetcherFactory2 {
    public final ch.j_2 callFactory;
    public final DecodeStrategy options;

    public FetcherFactory(ch.j_2 callFactory, DecodeStrategy options) {
        this.callFactory = callFactory;
        this.options = options;
    }

    @Override
    public final Fetcher createFetcher(m6.i_2 result, v6.n_2 requestOptions) {
        return new SourceDecoder(result.a, requestOptions, this.callFactory, this.options);
    }
}
