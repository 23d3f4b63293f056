/*
 * Builds the JSON POST that saves the user's region: invoke sets the method, URL, body and
 * Content-Type on the given HttpRequestBuilder.
 */
package app.api

import app.model.data.CityJson
import de.jensklingenberg.ktorfit.annotationsAttributeKey
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.setBody
import io.ktor.http.HttpMethod
import io.ktor.client.utils.EmptyContent
import io.ktor.http.takeFrom

/**
 * setRegion: the chosen province, city and district as a JSON body; a null region sends no body.
 */
class SetRegionRequest(val api: KtorfitChatApi, val region: CityJson?) : (HttpRequestBuilder) -> Unit {
    override fun invoke(requestBuilder: HttpRequestBuilder) {
        requestBuilder.attributes.put(annotationsAttributeKey, emptyList())
        requestBuilder.method = HttpMethod.parse("POST")
        requestBuilder.url.takeFrom(api.ktorfit.baseUrl + "enterprise/Region/setRegion")
        // A null region leaves the request without a body. Otherwise setBody with the CityJson
        // type leaves serialization to the client's content converter.
        if (region == null) requestBuilder.setBody(EmptyContent) else requestBuilder.setBody<CityJson>(region)
        requestBuilder.headers.append("Content-Type", "application/json")
    }
}
