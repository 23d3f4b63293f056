package setup

import io.ktor.client.HttpClientConfig
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.HttpTimeoutConfig
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json

/**
 * Configuration blocks of the app's HTTP clients; kind picks the block: 27 sets up the API client
 * (JSON bodies, timeouts), 28 the timeouts that both clients use.
 */
class HttpClientSetup(val kind: Int) : (Any?) -> Unit {
    override fun invoke(config: Any?) {
        when (kind) {
            27 -> {
                val client = config as HttpClientConfig<*>
                // Keys the models do not declare are skipped instead of failing the response.
                client.install(ContentNegotiation) { json(Json { ignoreUnknownKeys = true }) }
                client.install(HttpTimeout, HttpClientSetup(28))
            }
            else -> {
                val timeout = config as HttpTimeoutConfig
                timeout.connectTimeoutMillis = 15_000
                timeout.requestTimeoutMillis = 30_000
            }
        }
    }
}
