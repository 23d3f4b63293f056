// Stand-in for the Aliyun push SDK (no registry here serves it): registers the device with the push
// server and binds the account whose pushes it receives.
package com.alibaba.sdk.android.push

import android.content.Context

interface CloudPushService {
    /** Registers this device and opens the push connection; the response is the device id. */
    fun register(context: Context, callback: CommonCallback)

    /** Binds [account] to this device, so pushes to the account reach it. */
    fun bindAccount(account: String, callback: CommonCallback)

    /** Unbinds the account bound to this device. */
    fun unbindAccount(callback: CommonCallback)
}
