/*
 * Navigates to an ImagesRoute for id with the given media, choosing by kind: kind 0 turns each
 * item into its url or uri string before calling Navigation.navigate, kind 1 passes the list as it
 * is, and any other kind converts the items and goes through host.d with t8.q_2.c.
 */
package app.chat

import common.Navigation
import media.LocalMedia
import media.MediaItem
import media.RemoteMedia
import routes.ImagesRoute

class SubmitListTask(val host: f5.y_2, val items: o1.q_2, val id: Int, val kind: Int) :
    () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                // Every item must be a MediaItem, and the when covers both RemoteMedia and
                // LocalMedia.
                val body = items.map {
                    when (val media = it as MediaItem) {
                        is RemoteMedia -> media.url
                        is LocalMedia -> media.uri.toString()
                    }
                }
                Navigation.navigate(host, ImagesRoute(id, body), null, 30)
            }

            1 -> Navigation.navigate(host, ImagesRoute(id, items), null, 30)
            else -> host.d(ImagesRoute(id, items.map {
                when (val media = it as MediaItem) {
                    is RemoteMedia -> media.url
                    is LocalMedia -> media.uri.toString()
                }
            }), t8.q_2.c)
        }
        return Unit
    }
}
