/*
 * Turns a NetworkRequest into a request builder and a statement on the wrapped HttpClient, then
 * runs that statement.
 */
package app.network3

import app.compat.RequestBlock
import app.network2.NetworkRequest
import app.request.toHttpRequestBuilder
import io.ktor.client.HttpClient
import app.http.HttpStatement

// Network client backed by a Ktor HttpClient.
@JvmInline
value class KtorNetworkClient(private val httpClient: HttpClient) {
    suspend fun execute(request: NetworkRequest, block: RequestBlock): Any? {
        val builder = request.toHttpRequestBuilder()
        val statement = HttpStatement(builder, httpClient)
        // Whatever the block returns for the response becomes the result of execute.
        return statement.execute { response -> block(response) }
    }
}
