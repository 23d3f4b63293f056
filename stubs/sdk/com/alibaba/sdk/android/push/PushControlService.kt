// Stand-in for the Aliyun push SDK (no registry here serves it): the push connection itself.
package com.alibaba.sdk.android.push

interface PushControlService {
    fun isConnected(): Boolean

    /** Opens the connection of the registered device again. */
    fun reconnect()

    /** Forgets the registered device; register() must run again. */
    fun reset()

    fun disconnect()

    fun setConnectionChangeListener(listener: ConnectionChangeListener?)

    /** Told when the connection opens or drops. */
    interface ConnectionChangeListener {
        fun onConnect()

        fun onDisconnect(code: String, msg: String)
    }
}
