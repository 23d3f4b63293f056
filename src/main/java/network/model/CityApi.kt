/*
 * Models one region record with seven required properties tied to serial names such as region_code
 * and parent_id. The extra constructor takes a seen bit mask and nullable strings. It checks the
 * mask first and then unwraps the strings.
 */
@file:OptIn(InternalSerializationApi::class)

package network.model

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable
data class CityApi(
    val id: Int,
    @SerialName("region_code") val code: String,
    @SerialName("region_name") val name: String,

    @SerialName("parent_id") val parentId: Int,
    @SerialName("region_name_en") val nameEn: String,
    @SerialName("region_shortname_en") val shortnameEn: String,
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
            // 127 is 0x7f, one bit per field, so a missing region_name leaves seen at 123 and the
            // call below runs. Because this check is in the first argument, it runs before any !!
            // on the strings.
            if (127 != (seen and 0x7f)) {
                throwMissingFieldException(seen, 127, serializer().descriptor)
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
