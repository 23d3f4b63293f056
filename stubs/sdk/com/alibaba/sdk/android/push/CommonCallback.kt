// Stand-in for the Aliyun push SDK (no registry here serves it): the result callback of a push call.
package com.alibaba.sdk.android.push

interface CommonCallback {
    fun onSuccess(response: String?)

    fun onFailed(errorCode: String?, errorMsg: String?)
}
