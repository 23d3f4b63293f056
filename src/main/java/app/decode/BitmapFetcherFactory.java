/*
 * Builds a SourceDecoder for a request only when the bitmap config is ARGB_8888 or HARDWARE and an
 * ImageDecoder.Source can be made from the data; otherwise it returns null.
 */
package app.decode;

import android.graphics.Bitmap;
import android.graphics.ImageDecoder;

public final class BitmapFetcherFactory implements FetcherFactory2 {
    public final ch.j_2 callFactory;

    public BitmapFetcherFactory(ch.j_2 callFactory) {
        this.callFactory = callFactory;
    }

    @Override
    public final Fetcher createFetcher(m6.i_2 result, v6.n_2 options) {
        Bitmap.Config config = v6.i_2.a(options);
        // Any other config, for example RGB_565, falls through to null.
        if (config == Bitmap.Config.ARGB_8888 || config == Bitmap.Config.HARDWARE) {
            ImageDecoder.Source source = d4.a_2.g(result.a, options);
            // A null from d4.a_2.g also yields null.
            if (source != null) {
                return new SourceDecoder(source, result.a, options, this.callFactory);
            }
        }
        return null;
    }
}
