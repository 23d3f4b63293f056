/*
 * Implements DrawScope by pairing each draw call with one of two cached paints and passing both to
 * the canvas held in drawParams. obtainPaint picks fillPaint or strokePaint by style and applies
 * stroke geometry; a configurePaint overload then sets colour or brush, alpha, shader, colour
 * filter, blend mode and filter quality. Each property is written only when it differs from the
 * current value, so paint state carries over between calls and every path must reset what it
 * relies on.
 */
package app.drawing

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.LayoutDirection
import app.drawcontext.DrawContext
import app.paint.PaintState
import app.shape.Brush
import app.shape.Color
import app.shape.ColorFilter
import app.shape.ColorUtils
import app.shape.Image
import app.shape.PathHolder
import app.shape.createPaint

class CanvasDrawScope : DrawScope {

    override val density get() = drawParams.density.density
    override val fontScale get() = drawParams.density.fontScale
    override val layoutDirection: LayoutDirection get() = drawParams.layoutDirection

    /**
     * Fields are mutable and read at draw time, so callers replace canvas and size in place; until
     * they do, draws go to EmptyCanvas at zero size.
     */
    val drawParams = DrawParams(
        density = DefaultDensity,
        layoutDirection = LayoutDirection.Ltr,
        canvas = EmptyCanvas,
        size = Size.Zero,
    )
    override val drawContext: DrawContext = DrawContext(this)

    /**
     * Created lazily and not reset by this class. Keeping fill and stroke apart means stroke
     * settings never need undoing before a fill.
     */
    var fillPaint: PaintState? = null
    var strokePaint: PaintState? = null

    override fun drawPathWithColor(
        path: PathHolder,
        color: Long,
        alpha: Float,
        style: DrawStyle,
    ) {
        drawParams
            .canvas
            .drawPath(
                path,
                configurePaint(
                    color,
                    style,
                    alpha,
                    3,
                ),
            )
    }

    /**
     * Sets up a solid colour: any shader or colour filter left by a brush or image draw is cleared
     * so the colour shows. Bitmap filtering is switched on if it is off, which the brush overload
     * reads as filter quality 1. Stroke geometry comes from obtainPaint.
     */
    fun configurePaint(
        color: Long,
        style: DrawStyle,
        alpha: Float,
        blendMode: Int,
    ): PaintState {
        val paint = obtainPaint(style)
        val nativePaint = paint.nativePaint
        // the requested alpha is applied on top of the color's own alpha
        val targetColor = if (alpha != 1.0f) {
            // Example: a colour with alpha 0.8 drawn at alpha 0.5 gets alpha 0.4. At exactly 1f
            // the colour passes through unchanged.
            ColorUtils.withAlpha(ColorUtils.alpha(color) * alpha, color)
        } else {
            color
        }
        if (!ColorUtils.equal(nativePaint.color.let(::Color), targetColor)) {
            paint.setColor(targetColor)
        }
        if (paint.shader != null) {
            paint.setShader(null)
        }
        if (paint.colorFilter != null) {
            paint.setColorFilter(null)
        }
        if (paint.blendMode != blendMode) {
            paint.setBlendMode(blendMode)
        }
        if (!nativePaint.isFilterBitmap) {
            paint.setFilterQuality(1)
        }
        return paint
    }

    /**
     * Takes strokePaint directly rather than through obtainPaint. It forces the given width, miter
     * 4, cap 0, join 0 and no path effect, which are the same values a default Stroke holds. A
     * later Stroke draw then restores only the settings that differ.
     */
    override fun drawLine(color: Long, start: Long, end: Long, strokeWidth: Float) {
        drawParams.canvas.drawLine(
            start,
            end,
            (strokePaint ?: createPaint().apply {
                setStyle(1)
                strokePaint = this
            })
                .apply {
                    if (!ColorUtils.equal(nativePaint.color.let(::Color), color)) {
                        setColor(color)
                    }
                    if (shader != null) setShader(null)
                    if (colorFilter != null) setColorFilter(null)
                    if (blendMode != 3) setBlendMode(3)
                    if (nativePaint.strokeWidth != strokeWidth) setStrokeWidth(strokeWidth)
                    if (nativePaint.strokeMiter != 4f) nativePaint.strokeMiter = 4f
                    if (getStrokeCap() != 0) setStrokeCap(0)
                    if (getStrokeJoin() != 0) setStrokeJoin(0)
                    if (pathEffect != null) setPathEffect(null)
                    if (!nativePaint.isFilterBitmap) setFilterQuality(1)
                },
        )
    }

    /**
     * Example: topLeft (10, 20) and size (30, 40) give left 10, top 20, right 40, bottom 60. The
     * blend mode comes from the caller.
     */
    override fun drawRect(
        color: Long,
        topLeft: Long,
        size: Long,
        alpha: Float,
        style: DrawStyle,
        blendMode: Int,
    ) {
        // offsets and sizes pack x in the high and y in the low 32 bits as float bits
        drawParams.canvas.drawRect(
            Float.fromBits((topLeft shr 32).toInt()),
            Float.fromBits((topLeft and 0xFFFFFFFF).toInt()),
            Float.fromBits((topLeft shr 32).toInt()) +
                Float.fromBits((size shr 32).toInt()),
            Float.fromBits((topLeft and 0xFFFFFFFF).toInt()) +
                Float.fromBits((size and 0xFFFFFFFF).toInt()),
            configurePaint(
                color,
                style,
                alpha,
                blendMode,
            ),
        )
    }

    /**
     * Because the style is typed as Stroke, arcs always use the stroke paint.
     */
    override fun drawArc(
        color: Long,
        startAngle: Float,
        sweepAngle: Float,
        topLeft: Long,
        size: Long,
        alpha: Float,
        style: Stroke,
    ) {
        drawParams.canvas.drawArc(
            Float.fromBits((topLeft shr 32).toInt()),
            Float.fromBits((topLeft and 0xFFFFFFFF).toInt()),
            Float.fromBits((topLeft shr 32).toInt()) +
                Float.fromBits((size shr 32).toInt()),
            Float.fromBits((topLeft and 0xFFFFFFFF).toInt()) +
                Float.fromBits((size and 0xFFFFFFFF).toInt()),
            startAngle,
            sweepAngle,
            configurePaint(
                color,
                style,
                alpha,
                3,
            ),
        )
    }

    /**
     * With a brush, applyTo receives the alpha, the size and the paint. Without one, the shader is
     * cleared, the colour is reset to ColorUtils.Unspecified and alpha is set from the argument,
     * which is what image draws rely on. The colour filter is set to exactly the argument, so null
     * clears a filter left by an earlier draw.
     */
    fun configurePaint(
        brush: Brush?,
        style: DrawStyle,
        alpha: Float,
        colorFilter: ColorFilter?,
        blendMode: Int,
        filterQuality: Int,
    ): PaintState {
        val paint = obtainPaint(style)
        val nativePaint = paint.nativePaint
        if (brush != null) {
            brush.applyTo(alpha, size, paint)
        } else {
            if (paint.shader != null) {
                paint.setShader(null)
            }
            val targetColor = nativePaint.color.let(::Color)
            if (!ColorUtils.equal(targetColor, ColorUtils.Unspecified)) {
                paint.setColor(ColorUtils.Unspecified)
            }
            // Dividing by 255 puts the native alpha on the argument's 0..1 scale, so 255 compares
            // equal to 1f. It is read after the colour reset, so it sees whatever alpha that reset
            // left.
            val targetAlpha = nativePaint.alpha / 255.0f
            if (targetAlpha != alpha) {
                paint.setAlpha(alpha)
            }
        }
        if (paint.colorFilter != colorFilter) {
            paint.setColorFilter(colorFilter)
        }
        if (paint.blendMode != blendMode) {
            paint.setBlendMode(blendMode)
        }

        val isNativeFilterBitmap = nativePaint.isFilterBitmap

        // Filtering is on or off, so it is compared as 1 or 0. Any other filterQuality always
        // differs and is sent again on each call.
        if ((if (isNativeFilterBitmap) 1 else 0) != filterQuality) {
            paint.setFilterQuality(filterQuality)
        }

        return paint
    }

    override fun drawCircle(
        radius: Float,
        color: Long,
        center: Long,
    ) {
        drawParams.canvas.drawCircle(
            radius,
            center,
            configurePaint(
                color,
                Fill,
                1f,
                3,
            ),
        )
    }

    fun drawImage(image: Image, colorFilter: ColorFilter?) {
        drawParams.canvas.drawImage(
            image,
            configurePaint(
                null,
                Fill,
                1f,
                colorFilter,
                3,
                1,
            ),
        )
    }

    /**
     * Creates each paint on first use, with style 0 for fill and 1 for stroke. The Stroke branch
     * copies width, cap, miter, join and path effect onto the shared paint; the fill branch
     * returns the paint unchanged.
     */
    fun obtainPaint(
        style: DrawStyle,
    ): PaintState {
        return when (style) {
            Fill -> {
                (fillPaint ?: createPaint().apply {
                    setStyle(0)
                    fillPaint = this
                })
            }

            is Stroke -> {
                (strokePaint ?: createPaint().apply {
                    setStyle(1)
                    strokePaint = this
                }).apply {
                    val nativePaint = nativePaint
                    if (nativePaint.strokeWidth != style.width) {
                        setStrokeWidth(style.width)
                    }
                    if (getStrokeCap() != style.cap) {
                        setStrokeCap(style.cap)
                    }
                    if (nativePaint.strokeMiter != style.miter) {
                        nativePaint.strokeMiter = style.miter
                    }
                    if (getStrokeJoin() != style.join) {
                        setStrokeJoin(style.join)
                    }
                    if (pathEffect != style.pathEffect) {
                        setPathEffect(style.pathEffect)
                    }
                }
            }
        }
    }

    override fun drawRoundRect(
        color: Long,
        topLeft: Long,
        size: Long,
        cornerRadius: Long,
        style: DrawStyle,
        alpha: Float,
    ) {
        drawParams.canvas.drawRoundRect(
            Float.fromBits((topLeft shr 32).toInt()),
            Float.fromBits((topLeft and 0xFFFFFFFF).toInt()),
            Float.fromBits((topLeft shr 32).toInt()) +
                Float.fromBits((size shr 32).toInt()),
            Float.fromBits((topLeft and 0xFFFFFFFF).toInt()) +
                Float.fromBits((size and 0xFFFFFFFF).toInt()),
            Float.fromBits((cornerRadius shr 32).toInt()),
            Float.fromBits((cornerRadius and 0xFFFFFFFF).toInt()),
            configurePaint(
                color,
                style,
                alpha,
                3,
            ),
        )
    }

    /**
     * The 0L destination offset unpacks to (0f, 0f), so the chosen source region is drawn from the
     * canvas origin over dstSize.
     */
    override fun drawImageRect(
        image: Image,
        srcOffset: Long,
        srcSize: Long,
        dstSize: Long,
        alpha: Float,
        colorFilter: ColorFilter?,
        filterQuality: Int,
    ) {
        drawParams.canvas.drawImageRect(
            image,
            srcOffset,
            srcSize,
            0L,
            dstSize,
            configurePaint(
                null,
                Fill,
                alpha,
                colorFilter,
                3,
                filterQuality,
            ),
        )
    }
    /**
     * Passing a null colour filter clears any filter an image draw left on the shared paint.
     * Filter quality is fixed at 1.
     */
    override fun drawPath(
        path: PathHolder,
        brush: Brush?,
        alpha: Float,
        style: DrawStyle,
        blendMode: Int,
    ) {
        drawParams.canvas.drawPath(
            path,
            configurePaint(
                brush,
                style,
                alpha,
                null,
                blendMode,
                1,
            ),
        )
    }
}
