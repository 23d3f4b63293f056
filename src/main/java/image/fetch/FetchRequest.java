/*
 * Immutable holder for one h6.n_2 fetcher, set once in its constructor.
 */
package image.fetch;

public final class FetchRequest {
    public final h6.n_2 fetcher;

    public FetchRequest(h6.n_2 fetcher) {
        super();
        this.fetcher = fetcher;
    }
}
