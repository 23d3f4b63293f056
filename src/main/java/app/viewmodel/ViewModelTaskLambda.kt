/*
 * Groups helpers that work with MainViewModel and Compose or Ktor objects. cancelAccount repeats
 * the cancellation flow but hands failures to withErrorHandler. completeTransitions settles dialog
 * navigation entries. launchGestureHandlers starts the press and drag observers. initState starts
 * a 60 countdown once a code request succeeds. create connects the chat socket and push service
 * after login. parseJson streams typed elements out of a byte channel.
 */
package app.viewmodel

import android.util.Log
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavBackStackEntry
import androidx.navigation.Navigator
import androidx.navigation.compose.DialogNavigator
import app.account.LoginState
import app.api.ChatSocketManager
import app.chat2.PushManager
import app.home.HomeViewModel
import app.result.ResultHolder
import app.result.Success
import app.ui.gesture.DragObserver
import app.ui.gesture.GestureScope
import app.util.withErrorHandler
import io.ktor.serialization.kotlinx.argumentTypeInfo
import io.ktor.serialization.kotlinx.serializerForTypeInfo
import io.ktor.util.reflect.TypeInfo
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.jvm.javaio.toInputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.DecodeSequenceMode
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeToSequence

class ViewModelTaskLambda(private val viewModel: MainViewModel) {
    fun cancelAccount(account: String, code: String) {
        // Errors go to withErrorHandler with an empty block rather than to MainViewModel's
        // showError.
        viewModel.loginRepository.cancelAccount(account, code)
            .onEach { ViewModelLogoutLambda(viewModel).onAccountCancelled(it) }
            .withErrorHandler(1) { }
            .launchIn(viewModel.viewModelScope)
    }

    // Marks finished transitions complete unless the entry is still on the back stack or pending
    fun completeTransitions(
        transitionsInProgress: MutableState<Set<NavBackStackEntry>>,
        dialogNavigator: DialogNavigator,
        pendingEntries: SnapshotStateList<NavBackStackEntry>
    ) {
        val navigator: Navigator<*> = dialogNavigator
        for (entry in transitionsInProgress.value) {
            // For example, a dialog entry that has been popped and is not pending is marked
            // complete, while an entry still showing stays in progress.
            if (!navigator.state.backStack.value.contains(entry) && !pendingEntries.contains(entry)) {
                navigator.state.markTransitionComplete(entry)
            }
        }
    }

    fun launchGestureHandlers(scope: CoroutineScope, gestureScope: GestureScope, dragObserver: DragObserver): Job {
        // UNDISPATCHED runs each observer in the caller's thread up to its first suspension, so
        // press observation is registered before the drag observer starts.
        scope.launch(start = CoroutineStart.UNDISPATCHED) {
            gestureScope.observePress(dragObserver)
        }
        // Only the drag job is returned. The press coroutine stays a child of scope and ends only
        // when scope is cancelled.
        return scope.launch(start = CoroutineStart.UNDISPATCHED) {
            gestureScope.observeDrag(dragObserver)
        }
    }

    suspend fun initState(result: ResultHolder<*, Unit>, countdown: MutableIntState, codeSent: MutableState<Boolean>) {
        // Any result other than Success leaves both the countdown and the sent flag unchanged.
        if (result is Success) {
            countdown.intValue = 60
            codeSent.value = true
        }
    }

    suspend fun create(signal: LoginState?, homeViewModel: HomeViewModel) {
        // Null or any state other than LOGIN does nothing.
        if (signal == LoginState.LOGIN) {
            runCatching {
                ChatSocketManager.connect(
                    homeViewModel.authorizationProvider,
                    homeViewModel.userInfoRepository.userInfoFlow()
                )
            }.exceptionOrNull()?.let {
                Log.d("MainViewModel", "initWebSocket捕获异常")
                it.printStackTrace()
            }
            // Each step has its own runCatching, so a socket failure is logged and push
            // initialisation still runs.
            runCatching {
                PushManager.init(homeViewModel.context)
            }.exceptionOrNull()?.let {
                Log.d("MainViewModel", "initPush捕获异常")
                it.printStackTrace()
            }
        }
    }

    // Decodes the channel as a JSON sequence, either array-wrapped or whitespace-separated
    @OptIn(ExperimentalSerializationApi::class)
    @Suppress("UNCHECKED_CAST")
    fun parseJson(channel: ByteReadChannel, typeInfo: TypeInfo, json: Json): Sequence<Any?> {
        val inputStream = channel.toInputStream()
        // typeInfo describes the whole collection, and its type argument gives the element type.
        // For a List of Foo, each element is decoded as Foo.
        val elementTypeInfo = typeInfo.argumentTypeInfo()
        val deserializer = serializerForTypeInfo(json.serializersModule, elementTypeInfo)
        // The sequence is lazy. Bytes are read and decoded only as it is iterated, so the channel
        // must remain readable until iteration ends.
        return json.decodeToSequence(
            inputStream,
            deserializer as DeserializationStrategy<Any?>,
            DecodeSequenceMode.AUTO_DETECT
        )
    }
}
