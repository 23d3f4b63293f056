/*
 * Runs a suspending callback with two jobs chosen by kind. Kind 0 scrolls a ScrollSemanticsNode's
 * state to index. Every other kind builds an API request for index from the screen model's
 * repository and asks the API helper for a Flow. It then waits for the first value of a mapped and
 * configured version of that flow.
 */
package app.ui

import api.ApiImpl
import api.ApiRequestLambda
import api.ApiResponse
import data.MappedFlow
import de.jensklingenberg.ktorfit.converter.TypeData
import flowutil.FlowOperators
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import reflectutil.TypeProjections
import screen.ScreenModel
import typing.TypeInfo
import kotlin.reflect.KType

/**
 * target is cast to ScrollSemanticsNode for kind 0 and to ScreenModel otherwise; index is the item
 * index or the request argument.
 */
class DataFetchLambda(
    val target: Any?,
    val index: Int,
    val kind: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            0 -> {
                (target as ScrollSemanticsNode).state.scrollToItem(index)
            }
            else -> {
                val repository = (target as ScreenModel).repository
                val api = repository.apiHolder.api as ApiImpl
                val request = ApiRequestLambda(api, index, 4)
                val flowClass = Flow::class
                var flowType: KType? = null
                // If any step of building the full type throws, flowType stays null.
                try {
                    flowType = kotlin.jvm.internal.y_2.d(
                        Flow::class.java,
                        TypeProjections.projectionOf(
                            kotlin.jvm.internal.y_2.d(
                                ApiResponse::class.java,
                                TypeProjections.projectionOf(
                                    kotlin.jvm.internal.y_2.b(
                                        TypeProjections.projectionOf(kotlin.jvm.internal.y_2.c(String::class.java)),
                                        TypeProjections.projectionOf(kotlin.jvm.internal.y_2.c(Integer.TYPE))
                                    )
                                )
                            )
                        )
                    )
                } catch (e: Throwable) {
                    // the full type is optional; the class alone is used then
                }
                val data = TypeData.createTypeData(typeInfo = TypeInfo(flowClass, flowType))
                // A null result from the helper throws a NullPointerException here.
                val result = api.helper.request(data, request)!!
                val flow = result as Flow<*>
                // Suspends until the first element arrives or the flow completes; the value is
                // discarded, and an empty flow gives null without failing.
                FlowOperators.configure(MappedFlow(flow, index, 1, repository), 3, null).firstOrNull()
            }
        }
    }
}
