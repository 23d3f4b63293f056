package app.logging2

// Integer rectangle given by its left, top, right and bottom edges.
data class IntRectCompat(val left: Int, val top: Int, val right: Int, val bottom: Int) {

    fun overlaps(other: IntRectCompat): Boolean {
        // Comparisons are strict, so rects only sharing an edge do not overlap: right 10 against
        // left 10 gives false.
        return right > other.left && other.right > left && bottom > other.top && other.bottom > top
    }

    override fun toString() = "IntRectCompat.fromLTRB($left, $top, $right, $bottom)"

    companion object {
        val EMPTY = IntRectCompat(0, 0, 0, 0)
    }
}
