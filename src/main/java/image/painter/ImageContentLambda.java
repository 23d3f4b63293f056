/*
 * Captures every argument of one AsyncImage call so that the same call can be made again with a
 * given Composer. invoke casts its first argument to the Composer, builds new change flags from
 * the stored ones and calls AsyncImageKt.AsyncImage with the same request, description, modifier,
 * callbacks, layout and drawing options. The second invoke argument is never read; the flags come
 * only from the captured $$changed and $$default. It returns Unit because the Function2 contract
 * needs a result.
 */
package image.painter;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ImageContentLambda implements Function2 {
    public final int $$changed;
    public final int $$default;
    public final q1.d_2 alignment;
    public final float alpha;
    public final boolean clipToBounds;
    public final q1.p_2 modifier;
    public final String contentDescription;
    public final x1.l_2 colorFilter;
    public final n2.k_2 contentScale;
    public final int filterQuality;
    public final yd.k_2 onLoading;
    public final yd.k_2 onSuccess;
    public final j6.a_2 request;

    public ImageContentLambda(
        j6.a_2 request,
        String contentDescription,
        q1.p_2 modifier,
        yd.k_2 onLoading,
        yd.k_2 onSuccess,
        q1.d_2 alignment,
        n2.k_2 contentScale,
        float alpha,
        x1.l_2 colorFilter,
        int filterQuality,
        boolean clipToBounds,
        int $changed,
        int $default
    ) {
        this.request = request;
        this.contentDescription = contentDescription;
        this.modifier = modifier;
        this.onLoading = onLoading;
        this.onSuccess = onSuccess;
        this.alignment = alignment;
        this.contentScale = contentScale;
        this.alpha = alpha;
        this.colorFilter = colorFilter;
        this.filterQuality = filterQuality;
        this.clipToBounds = clipToBounds;
        this.$$changed = $changed;
        this.$$default = $default;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        Composer $composer = (Composer) composer;
        // The low bit is set on the captured flags before e1.b_2.A adjusts them for this call.
        int $new$changed = e1.b_2.A(this.$$changed | 1);
        int $default = this.$$default;
        AsyncImageKt.AsyncImage(
            this.request,
            this.contentDescription,
            this.modifier,
            this.onLoading,
            this.onSuccess,
            this.alignment,
            this.contentScale,
            this.alpha,
            this.colorFilter,
            this.filterQuality,
            this.clipToBounds,
            $composer,
            $new$changed,
            $default
        );
        return Unit.INSTANCE;
    }
}
