/*
 * A Runnable that carries three untyped arguments and a kind selecting one of three jobs. Kind 0
 * starts a floating action mode on the request's view and closes the session if no mode starts.
 * Kind 1 finds the font provider, hands its loader the given executor and starts metadata loading,
 * reporting any failure to the callback. Other kinds forward all three arguments to a static
 * method on the push message receiver.
 */
package app.tasks

import android.content.Context
import android.content.Intent
import android.view.ActionMode

import com.meizu.cloud.pushsdk.MzPushMessageReceiver

import emoji.FontProviderHelper
import emoji.FontRequestLoader
import emoji.LoadCallbackBridge
import emoji.MetadataLoader

import java.util.concurrent.ThreadPoolExecutor

import loading.LoaderCallback

import startup.EmojiFontConfig

class TaskRunnable(val first: Any?, val second: Any?, val third: Any?, val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val request = first as UserSyncRequest
                val populator = second as MenuPopulator
                val session = third as ContextMenuSession
                // The returned mode is stored on the request even when it is null.
                val mode = request.view.startActionMode(ActionModeCallback(populator), ActionMode.TYPE_FLOATING)
                request.actionMode = mode
                // A null mode means the system did not start an action mode, so the session is
                // closed.
                if (mode == null) {
                    session.close()
                }
            }

            1 -> {
                val config = first as EmojiFontConfig
                val callback = second as LoaderCallback
                val executor = third as ThreadPoolExecutor
                try {
                    // A missing font provider throws, and the catch below reports that to the
                    // callback.
                    val provider = FontProviderHelper.findProvider(config.context)
                        ?: throw RuntimeException("EmojiCompat font provider not available on this device.")
                    val loader = provider.loader as FontRequestLoader
                    // The executor is set while holding the loader's lock.
                    synchronized(loader.lock) { loader.executor = executor }
                    val initConfig = LoadCallbackBridge(callback, executor)
                    (provider.loader as MetadataLoader).load(initConfig)
                } catch (t: Throwable) {
                    // Any failure, including a missing provider or a wrong loader type, is
                    // reported to the callback. The executor is then shut down, so it accepts no
                    // further tasks.
                    callback.onFailed(t)
                    executor.shutdown()
                }
            }

            else -> {
                MzPushMessageReceiver.a(first as MzPushMessageReceiver, second as Context, third as Intent)
            }
        }
    }
}
