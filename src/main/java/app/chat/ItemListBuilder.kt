/*
 * Emits one LazyColumn section of items.size entries, pairing a ListItemGetter selector with a
 * ListItemContent of the matching mode.
 */
package app.chat

class ItemListBuilder(
    @JvmField val mode: Int,
    @JvmField val items: List<Any?>
) : (d0.i_2) -> Unit {
    override fun invoke(LazyColumn: d0.i_2) {
        when (mode) {
            0 -> {
                val size = items.size
                // Selectors 4, 9 and 11 go with content modes 0, 1 and 2; any mode above 1 uses
                // the last pair.
                val keys = ListItemGetter(4, items)
                val content = ListItemContent(0, items)
                LazyColumn.o(size, null, keys, m1.d_2(802480018, content, true))
            }
            1 -> {
                val size = items.size
                val keys = ListItemGetter(9, items)
                val content = ListItemContent(1, items)
                LazyColumn.o(size, null, keys, m1.d_2(802480018, content, true))
            }
            else -> {
                val size = items.size
                val keys = ListItemGetter(11, items)
                val content = ListItemContent(2, items)
                LazyColumn.o(size, null, keys, m1.d_2(802480018, content, true))
            }
        }
    }
}
