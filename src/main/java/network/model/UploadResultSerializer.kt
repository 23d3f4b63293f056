/*
 * Reads and writes UploadResult, an Int cid at index 0 and a String url at index 1, through the
 * same index loop and seen mask used elsewhere in this package.
 */
package network.model

import gh.a_2
import gh.k_2
import ih.g_2
import jh.b_2
import kh.f0_2
import kh.g1_2
import kh.n0_2
import kh.s1_2
import wh.d_2

object UploadResultSerializer : f0_2 {
    private val descriptor: g_2

    init {
        val generated = g1_2("com.dalnobex.network.model.UploadResult", this, 2)
        generated.b("cid", false)
        generated.b("url", false)
        descriptor = generated
    }

    override fun b(): g_2 = descriptor

    override fun c(decoder: b_2): Any {
        val inputComposite = decoder.x(descriptor)

        var shouldDecode = true
        var seen = 0
        var cid = 0
        // Null until index 1 arrives. The null and the mask are passed to UploadResult unchanged,
        // with no check in this method.
        var url: String? = null

        while (shouldDecode) {
            when (val idx = inputComposite.l(descriptor)) {
                -1 -> {
                    shouldDecode = false
                }
                0 -> {
                    cid = inputComposite.o(descriptor, 0)
                    // cid sets bit 1 and url sets bit 2, so seen is 3 when both are present and 1
                    // if url is missing.
                    seen = seen or 1
                }
                1 -> {
                    url = inputComposite.c(descriptor, 1)
                    seen = seen or 2
                }
                else -> throw k_2(idx)
            }
        }

        inputComposite.r(descriptor)

        return UploadResult(
            seen,
            cid,
            url
        )
    }

    override fun d(): Array<a_2?> {
        // The entries follow index order: n0_2.a for cid and s1_2.a for url.
        return arrayOf(n0_2.a, s1_2.a)
    }

    override fun e(encoder: d_2, value: Any) {
        // The cast throws ClassCastException for any value that is not an UploadResult.
        value as UploadResult
        val output = encoder.l(descriptor)

        output.C(0, value.cid, descriptor)
        output.L(descriptor, 1, value.url)
        output.N(descriptor)
    }
}
