/*
 * Crossfades between two painters over a fixed duration. The first constructor argument, stored as
 * endPainter, fades out, while startPainter fades in. Each draw reads elapsed time from a timer
 * that is started on the first frame and turns it into two alphas. It bumps a state value so that
 * another frame follows. Once progress reaches 1, endPainter is dropped and only startPainter is
 * drawn. drawPainter scales each painter with contentScale and centres it in the canvas.
 */
package image.painter;

public final class CrossfadePainter extends c2.b_2 {
    // Packed size whose width and height are both unspecified.
    private static final long UNSPECIFIED_SIZE = 9205357640488583168L;

    public sg.h_2 timer;
    public boolean done;
    public x1.l_2 colorFilter;
    public final c2.b_2 startPainter;
    public final n2.k_2 contentScale;
    public final long duration;
    public final sg.j_2 clock;
    public final boolean reverse;
    // Bumped on every unfinished frame so the painter is drawn again.
    public final e1.h1_2 progress;
    public float alpha;
    public c2.b_2 endPainter;
    /**
     * The larger width and larger height of both painters, or unspecified if either size is
     * unspecified; for example 100x50 and 80x120 give 100x120.
     */
    public final long intrinsicSize;

    public CrossfadePainter(
        c2.b_2 endPainter,
        c2.b_2 startPainter,
        n2.k_2 contentScale,
        long duration,
        boolean reverse,
        int defaults
    ) {
        super();
        // Bits 4, 8 and 0x20 of defaults replace the contentScale, duration and reverse arguments
        // with their defaults; the 200 ms duration default is one example.
        if ((defaults & 4) != 0) {
            contentScale = n2.j_2.c;
        }
        if ((defaults & 8) != 0) {
            duration = sg.e_2.o(200, sg.c_2.MILLISECONDS);
        }
        this.startPainter = startPainter;
        this.contentScale = contentScale;
        this.duration = duration;
        this.clock = sg.i_2.a;
        this.reverse = (defaults & 0x20) != 0 ? true : reverse;
        this.progress = new e1.h1_2(0);
        this.alpha = 1.0F;
        this.endPainter = endPainter;
        // A null painter counts as size 0, which is not the unspecified value, so the other
        // painter's size decides.
        long start = endPainter != null ? endPainter.h() : 0L;
        long end = startPainter != null ? startPainter.h() : 0L;
        long size = UNSPECIFIED_SIZE;
        if (start != UNSPECIFIED_SIZE && end != UNSPECIFIED_SIZE) {
            float width = Math.max(Float.intBitsToFloat((int) (start >> 32)), Float.intBitsToFloat((int) (end >> 32)));
            float height = Math.max(Float.intBitsToFloat((int) (start & 4294967295L)),
                Float.intBitsToFloat((int) (end & 4294967295L)));
            // Width goes into the high 32 bits and height into the low 32 bits, each as raw float
            // bits.
            size = Float.floatToRawIntBits(height) & 4294967295L | (long) Float.floatToRawIntBits(width) << 32;
        }
        this.intrinsicSize = size;
    }

    @Override
    public final boolean b(float alpha) {
        this.alpha = alpha;
        return true;
    }

    @Override
    public final boolean d(x1.l_2 colorFilter) {
        this.colorFilter = colorFilter;
        return true;
    }

    @Override
    public final long h() {
        return this.intrinsicSize;
    }

    @Override
    public final void i(p2.j0_2 $this$onDraw) {
        // After the fade has finished, only startPainter is drawn, at the alpha that was set.
        if (this.done) {
            this.drawPainter($this$onDraw, this.startPainter, this.alpha);
            return;
        }
        sg.h_2 timer = this.timer;
        // The timer is created on the first draw, so the fade starts when the painter is first
        // shown, not when it is built.
        if (timer == null) {
            timer = this.clock.a();
            this.timer = timer;
        }
        // Elapsed time over duration; for example 50 ms of 200 ms gives 0.25.
        float progress = (float) sg.a_2.d(sg.h_2.a(timer.a)) / sg.a_2.d(this.duration);
        float alpha = this.alpha;
        // With progress 0.25 and alpha 1, startPainter gets 0.25, and endPainter gets 0.75 when
        // reverse is set or 1.0 when it is not; progress above 1 is clamped.
        float endAlpha = o8.j_2.q(progress, 0.0F, 1.0F) * alpha;
        float startAlpha = this.reverse ? alpha - endAlpha : alpha;
        this.done = progress >= 1.0F;
        this.drawPainter($this$onDraw, this.endPainter, startAlpha);
        this.drawPainter($this$onDraw, this.startPainter, endAlpha);
        if (this.done) {
            // Clearing endPainter lets the old painter go; later draws take the done branch.
            this.endPainter = null;
            return;
        }
        e1.h1_2 tick = this.progress;
        tick.j(tick.i() + 1);
    }

    /**
     * Skips null painters and non-positive alpha. The draw size is the canvas size when either
     * size is unspecified or fails the w1.d_2.e check; otherwise it is the painter size scaled by
     * contentScale.
     */
    public final void drawPainter(p2.j0_2 $this$drawPainter, c2.b_2 painter, float alpha) {
        z1.b_2 canvasScope = $this$drawPainter.a_4;
        if (painter != null && !(alpha <= 0.0F)) {
            long canvasSize = canvasScope.d();
            long painterSize = painter.h();
            long size;
            if (painterSize == UNSPECIFIED_SIZE || w1.d_2.e(painterSize)
                || canvasSize == UNSPECIFIED_SIZE || w1.d_2.e(canvasSize)) {
                size = canvasSize;
            } else {
                size = n2.i1_2.k(painterSize, this.contentScale.a(painterSize, canvasSize));
            }
            if (canvasSize == UNSPECIFIED_SIZE || w1.d_2.e(canvasSize)) {
                painter.g($this$drawPainter, size, alpha, this.colorFilter);
                return;
            }
            // Half the free space on each axis; a 300x200 canvas with a 100x100 size gives dx 100
            // and dy 50.
            float dx = (Float.intBitsToFloat((int) (canvasSize >> 32))
                - Float.intBitsToFloat((int) (size >> 32))) / (float) 2;
            float dy = (Float.intBitsToFloat((int) (canvasSize & 4294967295L))
                - Float.intBitsToFloat((int) (size & 4294967295L))) / (float) 2;
            // Center the painter inside the canvas while it is drawn.
            ((t.r_2) canvasScope.b.b).k(dx, dy, dx, dy);

            try {
                painter.g($this$drawPainter, size, alpha, this.colorFilter);
            } finally {
                // The offset is undone in finally, so later drawing is not shifted even when the
                // painter throws.
                t.r_2 transform = (t.r_2) canvasScope.b.b;
                transform.k(-dx, -dy, -dx, -dy);
            }
        }
    }
}
