/*
 * Applies one string value in a way chosen by kind, with obj supplying the target. Kind 0 points a
 * request builder at a WebSocket address with auth and platform headers, 1 and 2 bind parameters
 * to a statement, 3 builds a WebView that loads the value as a URL, and 4 and every other value
 * set semantics. Kind 5 hashes bytes read from obj using the value as the algorithm name, and 6
 * picks between strings. The secondary constructor fixes kind 2.
 */
package app.api

import android.content.Context
import android.webkit.WebView
import app.message.query.MessageDatabase
import app.ui2.AppWebViewClient
import java.nio.ByteBuffer
import java.security.MessageDigest

class NetworkAction(
    val value: String,
    val kind: Int
) : (Any?) -> Any? {

    constructor(value: String, dao: MessageDatabase) : this(value, 2)

    override fun invoke(obj: Any?): Any? {
        when (kind) {
            0 -> {
                val httpRequestBuilder = obj as fc.c_2
                kc.f0_2.b(httpRequestBuilder.a_4, "wss://chat.app.example/wss")
                val headers = httpRequestBuilder.c
                // The value is sent unchanged as the Authorization header.
                headers.y0("Authorization", this.value)
                headers.y0("platform", "Android")
                return Unit
            }
            1 -> {
                val statement = obj as z5.c_2
                statement.z(1, this.value)
                return Unit
            }
            2 -> {
                val statement = obj as z5.c_2
                statement.z(1, this.value)
                // Kind 2 binds value first and then the literal image as the second parameter.
                statement.z(2, "image")
                return Unit
            }
            3 -> {
                val context = obj as Context
                val webView = WebView(context)
                // JavaScript and DOM storage are switched on before loadUrl so the page runs with
                // them from its first load.
                webView.settings.javaScriptEnabled = true
                webView.settings.domStorageEnabled = true
                webView.setWebViewClient(AppWebViewClient())
                webView.loadUrl(this.value)
                return webView
            }
            4 -> {
                val semantics = obj as x2.k_2
                x2.v_2.b(semantics, this.value)
                x2.v_2.c(semantics, 5)
                return Unit
            }
            5 -> {
                val handshakes = obj as dh.i_2
                // value must be a MessageDigest algorithm name; an unknown name throws before any
                // buffer is taken.
                val messageDigest = MessageDigest.getInstance(this.value)
                val byteBuffer = io.ktor.network.util.a_2.a.r() as ByteBuffer
                try {
                    while (!handshakes.w()) {
                        val remaining = byteBuffer.remaining()
                        dh.j_2.e(handshakes, byteBuffer)
                        if (remaining - byteBuffer.remaining() == -1) {
                            break
                        }
                        // Each chunk is flipped for reading, fed to the digest and cleared so the
                        // same buffer takes the next chunk.
                        byteBuffer.flip()
                        messageDigest.update(byteBuffer)
                        byteBuffer.clear()
                    }
                    return messageDigest.digest()
                } finally {
                    // The buffer obtained above is handed back in finally, whether the digest
                    // succeeds or throws.
                    io.ktor.network.util.a_2.a.b0(byteBuffer)
                }
            }
            6 -> {
                val str = obj as String
                return if (rg.k_2.t0(str)) {
                    // When the check on str passes, the longer of str and value is returned, ties
                    // going to str, so "ab" against value "abc" gives "abc".
                    if (str.length >= this.value.length) str else this.value
                } else {
                    f7.q1_2.i(this.value, str)
                }
            }
            else -> {
                val semantics = obj as x2.k_2
                x2.v_2.b(semantics, this.value)
                x2.v_2.c(semantics, 5)
                return Unit
            }
        }
    }
}
