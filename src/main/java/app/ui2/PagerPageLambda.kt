/*
 * Renders one page of an image pager by passing an image, a description made from the page index
 * and a fill modifier to fe.h0_2.a. id picks the data source: 0 reads a plain List with a
 * Function0 handler, and any other value reads an l5.b_2 with an f5.y_2 handler. In both cases the
 * click handler given to fe.h0_2.a is a cio.g_2 that combines the handler with state. It is kept
 * across calls until the handler changes.
 */
package app.ui2

import e1.i1_2
import e1.t_2
import app.pointer.u_2
import model.ImageItem

// Page content of an image HorizontalPager; [id] selects which pager this instance serves.
class PagerPageLambda(
    @JvmField val pages: Any?,
    @JvmField val handler: Any?,
    @JvmField val state: i1_2,
    @JvmField val id: Int,
) : Function4<u_2, Int, t_2, Int, Unit> {
    override fun invoke(
        pagerScope: u_2,
        page: Int,
        composer: t_2,
        changed: Int,
    ) {
        when (id) {
            0 -> {
                val imageList = pages as List<*>
                val onOpen = handler as Function0<*>
                // Indexes the list directly, so a page at or beyond imageList.size throws
                // IndexOutOfBoundsException.
                val image = imageList[page]
                val description = a4.c_2.f(page, "Image ")
                val modifier = androidx.compose.foundation.layout.c_2.b(q1.m_2.b, 1.0f)
                val openChanged = composer.f(onOpen)
                var onImageClick = composer.K()
                if (openChanged || onImageClick === e1.n_2.a) {
                    // Built with 9 for the list case and 19 for the paging case, always together
                    // with the shared state.
                    onImageClick = io.ktor.client.engine.cio.g_2(9, onOpen, state)
                    composer.g0(onImageClick)
                }
                @Suppress("UNCHECKED_CAST")
                fe.h0_2.a(
                    image,
                    description,
                    modifier,
                    null,
                    null,
                    null,
                    0.0f,
                    0,
                    null,
                    null,
                    onImageClick as Function1<Any?, Unit>,
                    composer,
                    384,
                )
            }
            else -> {
                val pagingItems = pages as l5.b_2<*>
                val viewer = handler as f5.y_2
                // a may return null, and then url is null and is passed on to fe.h0_2.a unchanged.
                val item = pagingItems.a(page) as ImageItem?
                val url = item?.url
                val description = a4.c_2.f(page, "Image ")
                val modifier = androidx.compose.foundation.layout.c_2.b(q1.m_2.b, 1.0f)
                // The viewer is compared with h here, while the list handler above is compared
                // with f.
                val viewerChanged = composer.h(viewer)
                var onImageClick = composer.K()
                if (viewerChanged || onImageClick === e1.n_2.a) {
                    onImageClick = io.ktor.client.engine.cio.g_2(19, viewer, state)
                    composer.g0(onImageClick)
                }
                @Suppress("UNCHECKED_CAST")
                fe.h0_2.a(
                    url,
                    description,
                    modifier,
                    null,
                    null,
                    null,
                    0.0f,
                    0,
                    null,
                    null,
                    onImageClick as Function1<Any?, Unit>,
                    composer,
                    384,
                )
            }
        }
    }
}
