// Stand-in for the Aliyun push SDK (no registry here serves it): reads the notification that a
// vendor channel opened the activity with and hands it to the listener. The notification rides on
// the intent as the extras "title", "summary" and "extraMap" (a JSON object of strings).
package com.alibaba.sdk.android.push.popup

import android.app.Activity
import android.content.Intent
import org.json.JSONException
import org.json.JSONObject

class PopupNotifyClick(private val listener: PopupNotifyClickListener) {

    fun onCreate(activity: Activity, intent: Intent?) {
        if (intent != null) handle(intent)
    }

    fun onNewIntent(intent: Intent?) {
        if (intent != null) handle(intent)
    }

    private fun handle(intent: Intent) {
        val failed = listener as? OnPushParseFailedListener
        val title = intent.getStringExtra("title")
        val summary = intent.getStringExtra("summary")
        if (title == null && summary == null) {
            failed?.onNotPushData(intent)
            return
        }
        val extMap = mutableMapOf<String, String>()
        try {
            val json = JSONObject(intent.getStringExtra("extraMap") ?: "{}")
            for (key in json.keys()) extMap[key] = json.getString(key)
        } catch (e: JSONException) {
            failed?.onParseFailed(intent)
            return
        }
        listener.onSysNoticeOpened(title ?: "", summary ?: "", extMap)
    }
}
