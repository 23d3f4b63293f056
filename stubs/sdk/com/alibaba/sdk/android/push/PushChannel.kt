// Stand-in for the Aliyun push SDK (no registry here serves it): the device's channel to the push
// server (the stand-in server's /push endpoints; the system property ygl.push.url gives its
// address). register() gets a new device id, bind/unbind name the account whose pushes the device gets,
// and while connected a thread long-polls the server and hands each push to the app's
// AliyunMessageIntentService (startService with ACTION_RECEIVE).
package com.alibaba.sdk.android.push

import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import org.json.JSONArray
import org.json.JSONObject
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.concurrent.Executors
import kotlin.concurrent.thread

internal class PushChannel : CloudPushService, PushControlService {
    private var context: Context? = null
    private var listener: PushControlService.ConnectionChangeListener? = null
    private val calls = Executors.newSingleThreadExecutor { Thread(it, "push-calls").apply { isDaemon = true } }

    @Volatile
    private var deviceId: String? = null

    @Volatile
    private var poller: Thread? = null

    @Volatile
    private var polling: HttpURLConnection? = null

    override fun register(context: Context, callback: CommonCallback) {
        this.context = context.applicationContext
        call(callback) {
            disconnect()
            val id = JSONObject(request("push/register")).getString("deviceId")
            deviceId = id
            reconnect()
            id
        }
    }

    override fun bindAccount(account: String, callback: CommonCallback) =
        call(callback) { request("push/bind", "deviceId" to device(), "account" to account) }

    override fun unbindAccount(callback: CommonCallback) =
        call(callback) { request("push/unbind", "deviceId" to device()) }

    override fun isConnected(): Boolean = poller != null

    override fun reconnect() {
        val id = deviceId ?: return
        synchronized(this) {
            if (poller != null) return
            // Set before it starts: the thread polls while it is the poller.
            val thread = thread(start = false, isDaemon = true, name = "push") { poll(id) }
            poller = thread
            thread.start()
        }
    }

    override fun reset() {
        disconnect()
        // After the calls made before it (an unbind still needs the device).
        calls.execute { deviceId = null }
    }

    override fun disconnect() {
        poller = null
        polling?.disconnect()
    }

    override fun setConnectionChangeListener(listener: PushControlService.ConnectionChangeListener?) {
        this.listener = listener
    }

    private fun device(): String = deviceId ?: throw IOException("device not registered")

    /** Runs [block] after the calls made before it, off the caller's thread, and reports to [callback]. */
    private fun call(callback: CommonCallback, block: () -> String) {
        calls.execute {
            val result = try {
                block()
            } catch (e: Exception) {
                callback.onFailed("-1", e.message)
                return@execute
            }
            callback.onSuccess(result)
        }
    }

    private fun poll(id: String) {
        listener?.onConnect()
        try {
            while (poller === Thread.currentThread()) {
                val pushes = JSONArray(request("push/poll", "deviceId" to id))
                for (i in 0 until pushes.length()) deliver(pushes.getJSONObject(i))
            }
        } catch (e: IOException) {
            if (poller === Thread.currentThread()) {
                poller = null
                listener?.onDisconnect("-1", e.message ?: e.toString())
            }
        }
    }

    /** Starts the app's push service with [push], from the main thread. */
    private fun deliver(push: JSONObject) {
        val context = context ?: return
        val intent = Intent(AliyunMessageIntentService.ACTION_RECEIVE).setPackage(context.packageName)
            .putExtra(AliyunMessageIntentService.EXTRA_ID, push.getString("messageId"))
            .putExtra(AliyunMessageIntentService.EXTRA_TYPE, push.getString("type"))
            .putExtra(AliyunMessageIntentService.EXTRA_TITLE, push.optString("title"))
            .putExtra(AliyunMessageIntentService.EXTRA_CONTENT, push.optString("content"))
            .putExtra(AliyunMessageIntentService.EXTRA_MAP, (push.optJSONObject("extra") ?: JSONObject()).toString())
        Handler(Looper.getMainLooper()).post { context.startService(intent) }
    }

    /** POSTs [fields] as a form to [path] on the push server; returns the body of a 200 reply. */
    private fun request(path: String, vararg fields: Pair<String, String>): String {
        val server = System.getProperty("ygl.push.url", "https://push.service.example/")
        val connection = URL(server + path).openConnection() as HttpURLConnection
        if (path == "push/poll" && poller === Thread.currentThread()) polling = connection
        try {
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.connectTimeout = 5_000
            connection.readTimeout = 60_000
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            val form = fields.joinToString("&") { (k, v) -> k + "=" + URLEncoder.encode(v, "UTF-8") }
            connection.outputStream.use { it.write(form.toByteArray()) }
            if (connection.responseCode != 200) throw IOException("push server: HTTP ${connection.responseCode}")
            return connection.inputStream.use { it.readBytes().decodeToString() }
        } finally {
            connection.disconnect()
        }
    }
}
