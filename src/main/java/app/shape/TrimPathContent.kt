/*
 * Draws a path built from keyframes, optionally trimmed to a fractional range, as a fill and a
 * stroke. draw rebuilds the base path when dirty, or only recomputes the trimmed copy when
 * pending. It then paints currentPath with startPath and with endPath, each only when that path is
 * set. updatePath keeps currentPath equal to basePath for the full range, and otherwise fills a
 * separate path with segments measured along basePath.
 */
package app.shape

import android.graphics.Path
import app.drawing.DrawScope
import app.drawing.Stroke
import app.graphics.PathData
import app.graphics.PathFactory
import app.graphics.PathHolder
import app.graphics.PathMeasureWrapper

class TrimPathContent: DrawableContent() {
    var startPath: PathHolder? = null
    var trimStart: Float = 0f
    var endPath: PathHolder? = null
    var alpha: Float = 1f
    var keyframes: List<Any> = emptyList()
    var progress: Float = 1f
    var startFraction: Float = 0f
    var endFraction: Float = 1f
    var offset: Float = 0f
    /**
     * dirty forces the keyframes to be added to basePath again, pathDirty forces the cached Stroke
     * to be rebuilt, and pending only asks for the trim to be recomputed.
     */
    var dirty: Boolean = true
    var pathDirty: Boolean = true
    var pending: Boolean = false
    var dashEffect: Stroke? = null
    var fillMode = 0
    var lineCap: Int = 0
    var strokeWidth: Float = 4f

    val basePath: PathData = PathFactory.create()
    /**
     * Points at basePath until a partial trim needs its own path; the comparison with basePath in
     * updatePath relies on this.
     */
    var currentPath: PathData = basePath

    /**
     * Created on first access with no locking, so the PathMeasure is allocated only once a partial
     * trim is first computed.
     */
    val pathMeasure: Lazy<Any> = lazy(LazyThreadSafetyMode.NONE, PathMeasureFactory.NEW_PATH_MEASURE)

    init {
        SendMessageCollector.defaultType
    }

    override fun draw(scope: DrawScope) {
        if (dirty) {
            PathNodes.addToPath(keyframes, basePath)
            updatePath()
        } else if (pending) {
            updatePath()
        }
        // Both flags are cleared after the branch, so the next draw reuses the path unless
        // something sets them again.
        dirty = false
        pending = false

        startPath?.let { startPath ->
            scope.drawPath(currentPath, startPath, alpha)
        }

        endPath?.let { endPath ->
            var dashEffect = this.dashEffect
            // The Stroke is rebuilt from trimStart, strokeWidth, fillMode and lineCap only when
            // pathDirty is set or no Stroke is cached; otherwise the earlier one is reused, even
            // if those fields have changed.
            if (this.pathDirty || dashEffect == null) {
                val newStroke = Stroke(trimStart, strokeWidth, fillMode, lineCap)
                dashEffect = newStroke
                this.dashEffect = newStroke
                this.pathDirty = false
            }

            scope.drawPath(currentPath, endPath, progress, dashEffect)
        }
    }

    private fun updatePath() {
        val startFrac = startFraction
        val basePath = basePath


        // The full range uses basePath directly, with no measuring; offset plays no part in this
        // check.
        if (startFrac == 0f && endFraction == 1f) {
            currentPath = basePath
            return
        }

        if (currentPath == basePath) {
            currentPath = PathFactory.create()
        } else {
            // The fill type is read before rewind and applied again afterward, as 1 for even-odd
            // and 0 otherwise.
            val fillType = if (currentPath.path.fillType == Path.FillType.EVEN_ODD) 1 else 0
            currentPath.path.rewind()
            currentPath.setFillType(fillType)
        }

        val pathMeasure = pathMeasure
        (pathMeasure.value as PathMeasureWrapper).measure.setPath(basePath.path, /* forceClosed = */ false)
        val path1End = (pathMeasure.value as PathMeasureWrapper).measure.length
        // Example: with length 100, startFraction 0.25, endFraction 0.75 and offset 0.5, current
        // is 75 and end is 25, so the wrapped branch draws 75 to 100 and then 0 to 25.
        val current = ((this.startFraction + offset) % 1f) * path1End
        val end = ((this.endFraction + this.offset) % 1f) * path1End

        // The trimmed range wraps past the end of the path, so it is drawn in two segments.
        if (current > end) {
            val wrappedPathMeasure = pathMeasure.value as PathMeasureWrapper
            wrappedPathMeasure.getSegment(
                current,
                path1End,
                currentPath
            )
            wrappedPathMeasure.getSegment(
                0f,
                end,
                currentPath
            )
        } else {
            (pathMeasure.value as PathMeasureWrapper).getSegment(
                current,
                end,
                currentPath
            )
        }
    }

    override fun toString() = basePath.toString()
}
