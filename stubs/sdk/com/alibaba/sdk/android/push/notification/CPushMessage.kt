// Stand-in for the Aliyun push SDK (no registry here serves it): a pass-through message.
package com.alibaba.sdk.android.push.notification

class CPushMessage(val messageId: String, val title: String, val content: String)
