// Stand-in for the Aliyun push SDK (no registry here serves it): told when an intent carries no
// push data or data that can't be read.
package com.alibaba.sdk.android.push.popup

import android.content.Intent

interface OnPushParseFailedListener {
    fun onNotPushData(intent: Intent)

    fun onParseFailed(intent: Intent)
}
