/*
 * Fills a lazy grid or lazy row with the selected images and an add button, reading the shared
 * list uris, giving sendSelectedImage to the add button and scope and pickerState to each image
 * renderer. The public constructor chosen sets mode, since both take the same types in different
 * orders.
 */
package app.chat

import app.image.SelectedImage
import app.lambdas.SpanContentType

/**
 * 已选图片区域的内容构建器：mode 0 构建 LazyVerticalGrid，其余构建 LazyRow。
 */
class GridContentBuilder private constructor(
    @JvmField val mode: Int,
    @JvmField val uris: o1.q_2<SelectedImage>,
    @JvmField val sendSelectedImage: f.j_2,
    @JvmField val scope: f5.y_2,
    @JvmField val pickerState: e1.c1_2<*>
) : (Any?) -> Unit {

    /**
     * Parameter order (uris, sendSelectedImage, scope, pickerState) selects mode 0; the
     * constructor below, with sendSelectedImage last, selects mode 1.
     */
    constructor(uris: o1.q_2<SelectedImage>, sendSelectedImage: f.j_2, scope: f5.y_2, pickerState: e1.c1_2<*>) :
        this(0, uris, sendSelectedImage, scope, pickerState)

    constructor(uris: o1.q_2<SelectedImage>, scope: f5.y_2, pickerState: e1.c1_2<*>, sendSelectedImage: f.j_2) :
        this(1, uris, sendSelectedImage, scope, pickerState)

    override fun invoke(param: Any?) {
        when (mode) {
            0 -> {
                val gridScope = param as e0.h_2
                val items = uris
                val itemsCount = items.size
                val span = e0.h_2.d
                // The add button is only shown while fewer than 8 images are selected
                if (itemsCount != 8) {
                    val addButton = m1.d_2(1853670456, ChatComposablesHelper(sendSelectedImage, 0), true)
                    val intervals = gridScope.c
                    val contentType = SpanContentType(27)
                    val itemContent = m1.d_2(-291643851, d0.h_2(1, addButton), true)
                    intervals.a(1, e0.f_2(null, span, contentType, itemContent))
                }

                val size = items.size
                val keys = ListItemGetter(3, items)
                // The grid passes items third and pickerState fourth; the row below swaps those
                // two arguments.
                val renderer = ListItemRenderer(items, scope, items, pickerState)
                val itemContent = m1.d_2(-1942245546, renderer, true)
                gridScope.c.a(size, e0.f_2(null, span, keys, itemContent))
            }

            else -> {
                val listScope = param as d0.i_2
                val items = uris
                // No image items are emitted for an empty list, but the add button below still is.
                if (!items.isEmpty()) {
                    val size = items.size
                    val keys = ListItemGetter(14, items)
                    val renderer = ListItemRenderer(items, scope, pickerState, items)
                    listScope.o(size, null, keys, m1.d_2(2039820996, renderer, true))
                }
                // Here the add button follows the images and is dropped at exactly 5, the same
                // limit UriSelectHandler uses outside mode 0.
                if (items.size != 5) {
                    d0.i_2.n(listScope, m1.d_2(-1476044843, ChatComposablesHelper(sendSelectedImage, 1), true))
                }
            }
        }
    }
}
