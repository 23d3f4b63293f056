/*
 * Runs one of two long-lived jobs for the social view model. Mode 0 forwards eventFlow to
 * SocialEventCollector. Any other mode requests a customer id flow, maps it through
 * ResponseMappingFlow and passes each result to SocialStateCollector.
 */
package app.account

import app.api.ApiResult
import app.api.ChatRequestBuilder
import app.api.KtorfitChatApi
import app.coroutine.ResponseMappingFlow
import network.model.CustomerId
import app.viewmodel.SocialStateCollector
import app.viewmodel.SocialViewModel
import de.jensklingenberg.ktorfit.converter.TypeData
import io.ktor.util.reflect.typeInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer

class PageFlowLoader(
    private val viewModel: SocialViewModel,
    private val mode: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        when (mode) {
            0 -> viewModel.eventFlow.collect(SocialEventCollector)
            else -> {
                val api = viewModel.apiEvents.api as KtorfitChatApi
                val requestBuilder = ChatRequestBuilder(api, 6)
                val typeData = TypeData.createTypeData(typeInfo = typeInfo<Flow<ApiResult<CustomerId>>>())
                // !! throws if the converter yields null for the requested type.
                val response = api.converterHelper.request<Flow<ApiResult<CustomerId>>>(typeData, requestBuilder)!!
                // buffer lets the mapped response flow keep producing in its own coroutine while
                // SocialStateCollector is still handling earlier values.
                val buffered = ResponseMappingFlow(response, 4).buffer()
                buffered.collect(SocialStateCollector(0, viewModel))
            }
        }
    }
}
