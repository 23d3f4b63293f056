/*
 * Decodes a JSON string into ReportMsg with the default Json settings, logging and returning null
 * on any Throwable instead of propagating it.
 */
package network.model

import android.util.Log
import kotlinx.serialization.json.Json

abstract class MsgTypeParser {

    companion object {
        fun parseMsgType(json: String): ReportMsg? {
            return try {
                val data = Json.decodeFromString(ReportMsg.serializer(), json)
                data
            } catch (e: Throwable) {
                // 解析失败返回 null
                Log.e("msgTypeData", "解析失败: ${e.message}", e)
                null
            }
        }

    }


}
