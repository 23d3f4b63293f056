// Stand-in for the Aliyun push SDK (no registry here serves it): the popup-click listener type.
package com.alibaba.sdk.android.push.popup

/** Told about a notification that was opened through a vendor channel. */
interface PopupNotifyClickListener {
    fun onSysNoticeOpened(title: String, summary: String, extMap: MutableMap<String, String>)
}
