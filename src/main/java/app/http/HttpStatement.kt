/*
 * Runs a stored request through a client in three ways. execute reads the raw payload and then
 * finishes the response. executeUnsafe marks the request for validation and returns the live
 * response. executeWithBlock passes that live response to a block and finishes it afterwards. Each
 * run starts from a new builder that takes the stored one, and awaitJob is the shared finishing
 * step.
 */
package app.http

import app.coroutines.sneakyThrow
import app.http.call.readRawPayload
import app.http.client.HttpRequestBuilder
import app.http.core.HttpClient
import app.http.validation.ExecuteCallForValidation
import io.ktor.utils.io.o0_2
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job

internal class HttpStatement(
    val builder: HttpRequestBuilder,
    val client: HttpClient
) {

    // 执行请求后交给 block 处理响应，最后释放响应
    suspend fun <T> executeWithBlock(block: suspend (response: HttpResponse) -> T): T = try {
        val response = executeUnsafe()
        try {
            block(response)
        } finally {
            // Runs even when block throws, so the response job is completed and joined on every
            // exit path.
            awaitJob(response)
        }
    } catch (exception: CancellationException) {
        throw exception.sneakyThrow()
    }

    // 结束响应的 Job，丢弃内容并等待 Job 完成
    suspend fun awaitJob(response: HttpResponse) {
        // Throws if the response context holds no Job, or if the Job is not a CompletableJob.
        val responseJob = response.coroutineContext[Job]!! as CompletableJob

        responseJob.complete()

        try {
            o0_2.b(response.content)
        } catch (cause: Throwable) {
            // Ignore
        }


        responseJob.join()
    }

    internal suspend fun execute(): HttpResponse = try {

        val builder = HttpRequestBuilder().takeFrom(builder)
        val call = client.execute(builder)

        // The payload is read before awaitJob finishes the response, so the result stays usable
        // afterwards.
        val result = call.readRawPayload().response

        awaitJob(call.response)

        result
    } catch (exception: CancellationException) {
        throw exception.sneakyThrow()
    }

    suspend fun executeUnsafe(): HttpResponse = try {
        val builder = HttpRequestBuilder().takeFrom(builder)
        builder.attributes.put(ExecuteCallForValidation, Unit)

        val call = client.execute(builder)

        call.response
    } catch (exception: CancellationException) {
        throw exception.sneakyThrow()
    }

    override fun toString(): String = "HttpStatement[${builder.url}]"
}
