// Stand-in for the push service behind the Aliyun push SDK: devices register, bind an account
// ("Push_<userId>") and long-poll for their pushes; Backend pushes to an account's devices.
package stubs.server

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class PushHub {
    private val queues = ConcurrentHashMap<String, Channel<JsonObject>>()
    private val accounts = ConcurrentHashMap<String, String>()

    /** A new device id. */
    fun register(): String = UUID.randomUUID().toString().also { queues[it] = Channel(Channel.UNLIMITED) }

    fun bind(deviceId: String, account: String) {
        known(deviceId)
        accounts[deviceId] = account
    }

    fun unbind(deviceId: String) {
        known(deviceId)
        accounts.remove(deviceId)
    }

    /** Whether some device is bound to [account]. */
    fun isBound(account: String): Boolean = account in accounts.values

    /** Queues a push for every device bound to [account]. */
    fun push(account: String, type: String, title: String, content: String, extra: Map<String, String>) {
        val push = buildJsonObject {
            put("messageId", UUID.randomUUID().toString())
            put("type", type)
            put("title", title)
            put("content", content)
            put("extra", JsonObject(extra.mapValues { JsonPrimitive(it.value) }))
        }
        accounts.filterValues { it == account }.keys.forEach { queues[it]?.trySend(push) }
    }

    /** The device's queued pushes (a JSON array), waiting up to [waitMs] for the first. */
    suspend fun poll(deviceId: String, waitMs: Long = 20_000): String {
        val queue = known(deviceId)
        val first = withTimeoutOrNull(waitMs) { queue.receive() } ?: return "[]"
        val pushes = mutableListOf(first)
        while (true) pushes += queue.tryReceive().getOrNull() ?: break
        return JsonArray(pushes).toString()
    }

    private fun known(deviceId: String) = queues[deviceId] ?: throw ApiError(404, "unknown device")
}
