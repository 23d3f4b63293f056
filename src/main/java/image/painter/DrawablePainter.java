/*
 * Paints an h6.k_2 drawable. It reports the drawable's width and height as its intrinsic size.
 * When drawing, it scales the canvas on each axis so the drawable covers the draw area, then
 * restores the draw context.
 */
package image.painter;

public final class DrawablePainter extends c2.b_2 {
    public final h6.k_2 drawable;

    public DrawablePainter(h6.k_2 drawable) {
        super();
        this.drawable = drawable;
    }

    @Override
    public final long h() {
        h6.k_2 drawable = this.drawable;
        int width = drawable.b();
        // A width or height of zero or less becomes NaN, leaving that side without an intrinsic
        // value.
        float widthValue = width > 0 ? (float) width : Float.NaN;
        int height = drawable.a();
        float heightValue = height > 0 ? (float) height : Float.NaN;
        return (long) Float.floatToRawIntBits(widthValue) << 32 | Float.floatToRawIntBits(heightValue) & 4294967295L;
    }

    @Override
    public final void i(p2.j0_2 $this$onDraw) {
        z1.b_2 canvasScope = $this$onDraw.a_4;
        h6.k_2 drawable = this.drawable;
        int width = drawable.b();
        float scaleY = 1.0F;
        // The scale is canvas size over drawable size, so a 100-pixel-wide drawable on a 200-pixel
        // canvas gives scaleX 2; a non-positive size leaves a scale of 1.
        float scaleX = width > 0
            ? Float.intBitsToFloat((int) (canvasScope.d() >> 32)) / width : 1.0F;
        int height = drawable.a();
        if (height > 0) {
            scaleY = Float.intBitsToFloat((int) (canvasScope.d() & 4294967295L)) / height;
        }
        zb.c_2 drawContext = canvasScope.b;
        // The size saved here is handed to s.c_2.v in finally, so that step runs even if drawing
        // throws.
        long previousSize = drawContext.u();
        drawContext.n().e();

        try {
            // Scale the canvas so the image fills the draw area.
            ((t.r_2) drawContext.b).p(scaleX, scaleY, 0L);
            drawable.d(x1.d_2.a(canvasScope.b.n()));
        } finally {
            s.c_2.v(drawContext, previousSize);
        }
    }
}
