/*
 * Reads and writes a CustomerId holding one Int field, id, with the same index loop and seen mask
 * as the other serializers in this package.
 */
package network.model

import gh.a_2
import gh.k_2
import ih.g_2
import jh.b_2
import kh.f0_2
import kh.g1_2
import kh.n0_2
import wh.d_2

object CustomerIdSerializer : f0_2 {
    private val descriptor: g_2

    init {
        val generated = g1_2("com.dalnobex.network.model.CustomerId", this, 1)
        generated.b("id", false)
        descriptor = generated
    }

    override fun b(): g_2 = descriptor

    override fun c(decoder: b_2): Any {
        val inputComposite = decoder.x(descriptor)

        var shouldDecode = true
        var seen = 0
        var id = 0

        while (shouldDecode) {
            when (val idx = inputComposite.l(descriptor)) {
                -1 -> {
                    shouldDecode = false
                }
                0 -> {
                    id = inputComposite.o(descriptor, 0)
                    // With a single field, setting seen to 1 is the same as or-ing bit 1. If id
                    // never appears, seen and id both stay 0 and go to CustomerId as they are.
                    seen = 1
                }
                else -> throw k_2(idx)
            }
        }

        inputComposite.r(descriptor)

        return CustomerId(
            seen,
            id
        )
    }

    override fun d(): Array<a_2?> {
        return arrayOf(n0_2.a)
    }

    override fun e(encoder: d_2, value: Any) {
        // The cast throws ClassCastException for any value that is not a CustomerId.
        value as CustomerId
        val output = encoder.l(descriptor)

        output.C(0, value.id, descriptor)
        output.N(descriptor)
    }
}
