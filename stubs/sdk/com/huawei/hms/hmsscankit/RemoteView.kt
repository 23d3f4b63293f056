// Stand-in for Huawei ScanKit (no registry here serves it): the camera scan view. There is no
// camera here, so it scans nothing; pausing and stopping only record the state.
package com.huawei.hms.hmsscankit

open class RemoteView {
    var paused = false
        private set
    var stopped = false
        private set

    fun onPause() {
        paused = true
    }

    fun onStop() {
        stopped = true
    }
}
