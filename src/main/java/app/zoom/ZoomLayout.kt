/*
 * Holds the source and target sizes, content scale, alignment and crop flag of a zoomable layout,
 * and exposes values derived from them lazily. Each derived value comes from a
 * ZoomLayoutInitializer given this layout and its own index from 0 to 9.
 */
package app.zoom

import app.gesture.Alignment
import app.gesture.ContentScale
import app.logging2.IntSize
import app.logging2.Offset

class ZoomLayout(
    val sourceSize: IntSize,
    val targetSize: IntSize,
    val contentScale: ContentScale,
    val alignment: Alignment,
    val isCropped: Boolean,
) {
    // Each value is computed on first access by the initializer for its index.
    val scaledSize by lazy(ZoomLayoutInitializer(this, 0))

    val realScaleXs by lazy(ZoomLayoutInitializer(this, 1))

    val realScaleYs by lazy(ZoomLayoutInitializer(this, 2))

    val bitmap by lazy(ZoomLayoutInitializer(this, 3))

    /**
     * Kept as a plain Lazy so that nativeObj can cast its untyped result to Offset; a result of
     * any other type throws ClassCastException on access.
     */
    private val nativeObjValue = lazy(ZoomLayoutInitializer(this, 4))

    val smallLayoutNativeObj by lazy(ZoomLayoutInitializer(this, 5))

    val fastLayoutNativeObj by lazy(ZoomLayoutInitializer(this, 6))

    val intrinsicSize by lazy(ZoomLayoutInitializer(this, 7))

    val scaleRange by lazy(ZoomLayoutInitializer(this, 8))

    val scaleUp by lazy(ZoomLayoutInitializer(this, 9))

    val nativeObj: Offset
        get() = nativeObjValue.value as Offset
}
