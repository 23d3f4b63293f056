// Stand-in for the Aliyun push SDK (no registry here serves it): hands out the one push channel.
package com.alibaba.sdk.android.push.noonesdk

import com.alibaba.sdk.android.push.CloudPushService
import com.alibaba.sdk.android.push.PushChannel
import com.alibaba.sdk.android.push.PushControlService

object PushServiceFactory {
    private val channel = PushChannel()

    @JvmStatic
    fun getCloudPushService(): CloudPushService = channel

    @JvmStatic
    fun getPushControlService(): PushControlService = channel
}
