/*
 * Receives the push SDK's callbacks for pass-through messages and for notifications that arrive,
 * are tapped, reach the running app or are removed. Each callback only writes its arguments to the
 * debug log under one tag. No state is kept between calls, and nothing here opens a page or builds
 * a notification.
 */
package com.dalnobex.notifications.push

import android.content.Context
import android.util.Log
import com.alibaba.sdk.android.push.AliyunMessageIntentService
import com.alibaba.sdk.android.push.notification.CPushMessage

class MyPushIntentService : AliyunMessageIntentService() {

    /**
     * Only the message's title and content are logged; its other fields are ignored.
     */
    override fun onMessage(context: Context, message: CPushMessage) {
        // 透传消息
        Log.d("MyPushIntentService", "收到透传消息: title=${message.title}, content=${message.content}")
    }

    override fun onNotification(
        context: Context,
        title: String,
        summary: String,
        extraMap: MutableMap<String, String>
    ) {
        // 通知到达
        Log.d("MyPushIntentService", "通知到达: title=$title, summary=$summary, extra=$extraMap")
    }

    /**
     * Unlike onNotification, the extras come in as one String here, so they are logged as is,
     * without parsing.
     */
    override fun onNotificationClickedWithNoAction(
        context: Context,
        title: String,
        summary: String,
        extraMap: String
    ) {
        // 点击了没有跳转动作的通知
        Log.d("MyPushIntentService", "点击无跳转通知: title=$title, summary=$summary, extra=$extraMap")
    }

    override fun onNotificationOpened(
        context: Context,
        title: String,
        summary: String,
        extraMap: String
    ) {
        // 通知被点击
        Log.d("MyPushIntentService", "通知点击: title=$title, summary=$summary, extra=$extraMap")
    }

    /**
     * openType, openActivity and openUrl are only logged; no activity is started and no URL is
     * loaded.
     */
    override fun onNotificationReceivedInApp(
        context: Context,
        title: String,
        summary: String,
        extraMap: MutableMap<String, String>,
        openType: Int,
        openActivity: String,
        openUrl: String
    ) {
        // 应用内收到通知
        Log.d("MyPushIntentService", "应用内收到通知: title=$title, summary=$summary, " +
                "openType=$openType, activity=$openActivity, url=$openUrl, extra=$extraMap")
    }

    override fun onNotificationRemoved(context: Context, messageId: String) {
        // 通知被删除
        Log.d("MyPushIntentService", "通知删除: id=$messageId")
    }

    override fun showNotificationNow(context: Context?, map: MutableMap<String, String>?): Boolean {
        // 返回 true：立即展示通知
        Log.d("MyPushIntentService", "showNotificationNow: 触发通知map=$map")
        // Neither the context nor the map is read, so every call returns true, even when both are
        // null.
        return true
    }
}
