package network.model

import gh.g_2
import kh.e1_2

@g_2
data class CityApi(
    val id: Int,
    val code: String,
    val name: String,

    val parentId: Int,
    val nameEn: String,
    val shortnameEn: String,
    val status: Int
) {
    // seen has one bit per decoded field; every field is required
    constructor(
        seen: Int,
        id: Int,
        code: String?,
        name: String?,

        parentId: Int,
        nameEn: String?,
        shortnameEn: String?,
        status: Int
    ) : this(
        id = run {
            // 127 (0x7f) is bits 0..6, one per field. The check sits in the first argument so it
            // runs before the !! on the strings below.
            if (127 != (seen and 0x7f)) {
                e1_2.j(seen, 127, CityApiSerializer.b())
            }
            id
        },
        code = code!!,
        name = name!!,

        parentId = parentId,
        nameEn = nameEn!!,
        shortnameEn = shortnameEn!!,
        status = status
    )

    companion object
}
