/*
 * Supplies a new PathMeasureWrapper around a fresh PathMeasure when index is 0, and Unit for any
 * other index; the two companion instances cover both cases.
 */
package app.shape

import android.graphics.PathMeasure
import app.graphics.PathMeasureWrapper

class PathMeasureFactory(val index: Int) : () -> Any {

    override operator fun invoke(): Any = when (index) {
        0 -> PathMeasureWrapper(PathMeasure())
        else -> Unit
    }

    companion object {
        @JvmField
        val NEW_PATH_MEASURE: PathMeasureFactory = PathMeasureFactory(0)

        @JvmField
        val NO_OP: PathMeasureFactory = PathMeasureFactory(1)
    }
}
