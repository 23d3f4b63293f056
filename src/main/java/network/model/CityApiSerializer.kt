/*
 * Reads and writes CityApi through an object whose descriptor is built once in init. Decoding
 * reads indices from the composite until -1, fills one local per field and records each in the
 * seen mask. It then hands the mask and the locals to CityApi's mask-checking constructor.
 * Encoding writes the seven properties in index order. In d, n0_2.a sits at the Int positions and
 * s1_2.a at the String positions.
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

object CityApiSerializer : f0_2 {
    private val descriptor: g_2

    /**
     * The names passed here follow the same order as indices 0 to 6 in c and e. Reordering one
     * without the other two makes the names and fields stop matching.
     */
    init {
        val generated = g1_2("com.dalnobex.network.model.CityApi", this, 7)
        generated.b("id", false)
        generated.b("region_code", false)
        generated.b("region_name", false)
        generated.b("parent_id", false)
        generated.b("region_name_en", false)
        generated.b("region_shortname_en", false)
        generated.b("status", false)
        descriptor = generated
    }

    override fun b(): g_2 = descriptor

    override fun c(decoder: b_2): Any {
        val inputComposite = decoder.x(descriptor)

        var shouldDecode = true
        // Starts at 0 so a field absent from input leaves its bit clear, while its local keeps 0
        // or null.
        var seen = 0
        var id = 0
        var code: String? = null
        var name: String? = null

        var parentId = 0
        var nameEn: String? = null
        var shortnameEn: String? = null
        var status = 0

        while (shouldDecode) {
            when (val idx = inputComposite.l(descriptor)) {
                -1 -> {
                    shouldDecode = false
                }
                0 -> {
                    id = inputComposite.o(descriptor, 0)
                    seen = seen or 1
                }
                1 -> {
                    code = inputComposite.c(descriptor, 1)
                    seen = seen or 2
                }
                2 -> {
                    name = inputComposite.c(descriptor, 2)
                    seen = seen or 4
                }
                3 -> {
                    parentId = inputComposite.o(descriptor, 3)
                    seen = seen or 0x8
                }
                4 -> {
                    nameEn = inputComposite.c(descriptor, 4)
                    seen = seen or 0x10
                }
                5 -> {
                    shortnameEn = inputComposite.c(descriptor, 5)
                    seen = seen or 0x20
                }
                6 -> {
                    status = inputComposite.o(descriptor, 6)
                    seen = seen or 0x40
                }
                else -> throw k_2(idx)
            }
        }

        // Reached only once -1 ends the loop, because an unknown index throws k_2 first and skips
        // it.
        inputComposite.r(descriptor)

        // No null or mask check happens here, because CityApi's constructor compares seen to 127
        // and throws if any bit is missing.
        return CityApi(
            seen = seen,
            id = id,
            code = code,
            name = name,

            parentId = parentId,
            nameEn = nameEn,
            shortnameEn = shortnameEn,
            status = status
        )
    }

    override fun d(): Array<a_2?> {
        return arrayOfNulls<a_2>(7)
            .also {
                it[0] = n0_2.a
                it[1] = s1_2.a
                it[2] = s1_2.a

                it[3] = n0_2.a
                it[4] = s1_2.a
                it[5] = s1_2.a
                it[6] = n0_2.a
            }
    }

    override fun e(encoder: d_2, value: Any) {
        // The cast throws ClassCastException for any other type and smart-casts value for the
        // reads below.
        value as CityApi
        val output = encoder.l(descriptor)

        output.C(0, value.id, descriptor)
        output.L(descriptor, 1, value.code)
        output.L(descriptor, 2, value.name)

        output.C(3, value.parentId, descriptor)
        output.L(descriptor, 4, value.nameEn)
        output.L(descriptor, 5, value.shortnameEn)
        output.C(6, value.status, descriptor)
        output.N(descriptor)
    }
}
