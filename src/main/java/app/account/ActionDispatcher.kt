/*
 * Routes a single three-argument call to one of seven behaviours chosen by mode: two account-bind
 * requests, a three-level selection update, a drag start, a database query and two login requests.
 * Each branch casts the three arguments and the bound receiver to the types it needs, so a wrong
 * type throws ClassCastException. The network and login branches start work in the view model's
 * scope and return Unit at once. The query branch may return its result directly or suspend.
 */
package app.account

import androidx.lifecycle.viewModelScope
import app.api.ApiResult
import app.api.BindRequestBuilder
import app.api.KtorfitChatApi
import app.database.performSuspending
import app.draganddrop.DecorationShadowBuilder
import app.geometry.Id
import app.login.LoginRequestTask
import app.login.LoginViewModel
import app.message.query.ItemHolder
import app.message.query.QueryBlock
import app.network.model.UnionState
import app.coroutines.QueryArgs
import app.ui.DragLauncher
import app.ui.HostComposeView
import app.unit.ScreenDensity
import app.viewmodel.BindAccountViewModel
import app.viewmodel.BindErrorHandler
import app.viewmodel.BindResultHandler
import app.viewmodel.SocialViewModel
import de.jensklingenberg.ktorfit.converter.TypeData
import io.ktor.util.reflect.typeInfo
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ActionDispatcher(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    private val mode: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(arg1: Any?, arg2: Any?, arg3: Any?): Any? {
        // mode is fixed for each instance, and any value outside 0 to 5 takes the last branch.
        return when (mode) {
            0 -> {
                val apiKey = arg1 as String
                val token = arg2 as String
                val accountId = arg3 as String
                val viewModel = receiver as BindAccountViewModel
                val api = viewModel.apiEvents.api as KtorfitChatApi
                val requestBuilder = BindRequestBuilder(api, apiKey, token, accountId, 3)
                val typeData = TypeData.createTypeData(typeInfo = typeInfo<Flow<ApiResult<Map<String, String>>>>())
                // The converter builds a flow of the requested result type, and !! throws if it
                // yields null.
                val response = api.converterHelper.request<Flow<ApiResult<Map<String, String>>>>(typeData, requestBuilder)!!
                // launchIn collects in viewModelScope, so this branch returns Unit before any
                // result arrives and collection stops when that scope is cancelled. catch also
                // receives exceptions thrown by the onEach handler, because it sits downstream of
                // it.
                response
                    .onEach(BindResultHandler(viewModel, null, 5))
                    .catch(BindErrorHandler(viewModel, null, 2))
                    .launchIn(viewModel.viewModelScope)
                Unit
            }
            1 -> {
                val apiKey = arg1 as String
                val token = arg2 as String
                val accountId = arg3 as String
                val viewModel = receiver as BindAccountViewModel
                val api = viewModel.apiEvents.api as KtorfitChatApi
                // This branch matches mode 0 except for the builder's last argument and the
                // handler variants passed below.
                val requestBuilder = BindRequestBuilder(api, apiKey, token, accountId, 1)
                val typeData = TypeData.createTypeData(typeInfo = typeInfo<Flow<ApiResult<Map<String, String>>>>())
                val response = api.converterHelper.request<Flow<ApiResult<Map<String, String>>>>(typeData, requestBuilder)!!
                response
                    .onEach(BindResultHandler(viewModel, null, 6))
                    .catch(BindErrorHandler(viewModel, null, 3))
                    .launchIn(viewModel.viewModelScope)
                Unit
            }
            2 -> {
                val position = (arg1 as Number).toInt()
                val kind = (arg2 as Number).toInt()
                val unionState = arg3 as UnionState
                val viewModel = receiver as SocialViewModel
                val selectedId = unionState.id
                // For example, with selections A/B/C, picking a new kind-2 entry D gives A/D/null,
                // while picking B again keeps A/B/C. Picking a new kind-1 entry E gives
                // E/null/null, and a kind outside 1 to 3 only updates selectedPosition.
                viewModel.mutableState.update { state ->
                    // Choosing a different entry on a level clears the levels below it.
                    val firstChanged = kind == 1 && state.firstSelection?.id != selectedId
                    val firstSelection = if (kind == 1) unionState else state.firstSelection
                    val secondSelection = when {
                        firstChanged -> null
                        kind == 2 -> unionState
                        else -> state.secondSelection
                    }
                    val thirdSelection = when {
                        firstChanged -> null
                        kind != 2 -> if (kind == 3) unionState else state.thirdSelection
                        // A second-level pick keeps the third selection only when it re-selects
                        // the current second entry.
                        state.secondSelection?.id == selectedId -> state.thirdSelection
                        else -> null
                    }
                    state.copy(
                        selectedPosition = position,
                        firstSelection = firstSelection,
                        secondSelection = secondSelection,
                        thirdSelection = thirdSelection
                    )
                }
                Unit
            }
            3 -> {
                // The first argument must be null, and any other value throws ClassCastException
                // before the receiver is read.
                if (arg1 != null) {
                    throw ClassCastException()
                }
                val id = (arg2 as Id).value
                val callback = arg3 as Function1<*, *>
                val view = receiver as HostComposeView
                val resources = view.context.resources
                val density = resources.displayMetrics.density
                val fontScale = resources.configuration.fontScale
                // The shadow builder receives the view's current display density and font scale
                // together with the id and callback.
                val screenDensity = ScreenDensity(density, fontScale)
                val shadowBuilder = DecorationShadowBuilder(screenDensity, id, callback)
                // This branch's value is whatever DragLauncher.start returns, not Unit.
                DragLauncher.start(view, null, shadowBuilder)
            }
            4 -> {
                val request = arg1 as QueryArgs
                (arg2 as Number).toInt()
                @Suppress("UNCHECKED_CAST")
                val handler = arg3 as Continuation<Any?>
                val holder = receiver as ItemHolder
                val db = holder.db
                // holder.kind picks the query variant, and every value other than 0 or 1 uses
                // variant 2.
                val queryBlock = when (holder.kind) {
                    0 -> QueryBlock(request, db, 0)
                    1 -> QueryBlock(request, db, 1)
                    else -> QueryBlock(request, db, 2)
                }
                val task: suspend () -> Any? = { performSuspending(db.database, queryBlock, true, false) }
                // The query runs as a suspend call with handler as its continuation. If it
                // finishes without suspending, its result is returned directly. Otherwise
                // COROUTINE_SUSPENDED is returned and handler is resumed later.
                task.startCoroutineUninterceptedOrReturn(handler)
            }
            5 -> {
                val key = arg1 as String
                val scope = arg2 as String
                val args = arg3 as String
                val viewModel = receiver as LoginViewModel
                // The login task runs in viewModelScope, so it is cancelled with the view model.
                // Mode 5 and every unmatched mode differ only in the task's last argument.
                viewModel.viewModelScope.launch(block = LoginRequestTask(viewModel, key, scope, args, null, 0))
                Unit
            }
            else -> {
                val key = arg1 as String
                val scope = arg2 as String
                val args = arg3 as String
                val viewModel = receiver as LoginViewModel
                viewModel.viewModelScope.launch(block = LoginRequestTask(viewModel, key, scope, args, null, 1))
                Unit
            }
        }
    }
}
