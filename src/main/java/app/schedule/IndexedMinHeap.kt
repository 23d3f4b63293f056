/*
 * Keeps Long priorities in a binary min-heap with the smallest at position 0, and gives each entry
 * a stable int handle. keys and heapIndex run in parallel by heap position, and slots maps each
 * handle to its current position. Free handles are chained through slots, starting at freeHead.
 */
package app.schedule

/**
 * Indexed binary min-heap of [Long] priorities. [add] returns a handle whose
 * slot in [slots] follows the entry while it moves inside the heap.
 */
class IndexedMinHeap {
    lateinit var keys: LongArray
    lateinit var heapIndex: IntArray

    lateinit var slots: IntArray
    var freeHead: Int = 0
    var size: Int = 0
    /**
     * All three arrays must be set, with non-zero length, before the first call, because growth
     * only doubles their size.
     */
    fun add(priority: Long): Int {
        val newCount = size + 1
        if (newCount > keys.size) {
            val newSize = keys.size * 2
            val k2 = LongArray(newSize)
            val h2 = IntArray(newSize)
            keys.copyInto(k2)
            heapIndex.copyInto(h2)
            keys = k2
            heapIndex = h2
        }
        val pos = size++
        if (freeHead >= slots.size) {
            val newSize = slots.size * 2
            // Filling with i+1 makes the free chain continue past the old end.
            val s2 = IntArray(newSize) { i -> i + 1 }
            slots.copyInto(s2)
            slots = s2
        }
        val slot = freeHead
        freeHead = slots[slot]
        keys[pos] = priority
        heapIndex[pos] = slot

        slots[slot] = pos
        var i = pos
        // Sift up
        while (i > 0) {
            // Finds the parent of i. For i=4 it gives (5 ushr 1) - 1 = 1.
            val parent = ((i + 1) ushr 1) - 1
            if (keys[parent] <= priority) break
            swap(parent, i)
            i = parent
        }

        return slot
    }
    fun swap(a: Int, b: Int) {
        val k = keys
        val h = heapIndex
        val s = slots
        val tk = k[a];
        k[a] = k[b];
        k[b] = tk
        val th = h[a];
        h[a] = h[b];
        h[b] = th
        s[h[a]] = a;
        s[h[b]] = b
    }
}
