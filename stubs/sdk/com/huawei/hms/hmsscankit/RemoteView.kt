// Stand-in for Huawei ScanKit (no registry here serves it): the camera scan view. There is no
// camera here: the device hands the view its frames (onFrame), and while the view is resumed each
// frame is decoded with ZXing and a found code goes to the result callback.
package com.huawei.hms.hmsscankit

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Bundle
import android.widget.FrameLayout
import com.huawei.hms.ml.scan.HmsScanBase

class RemoteView private constructor(
    activity: Activity,
    private val boundingBox: Rect?,
    private val continuouslyScan: Boolean,
    private val types: Int,
) : FrameLayout(activity) {
    private var callback: OnResultCallback? = null
    private var resumed = false

    fun setOnResultCallback(callback: OnResultCallback) {
        this.callback = callback
    }

    fun onCreate(savedInstanceState: Bundle?) = Unit

    fun onStart() = Unit

    fun onResume() {
        resumed = true
    }

    fun onPause() {
        resumed = false
    }

    fun onStop() {
        resumed = false
    }

    fun onDestroy() {
        resumed = false
        callback = null
    }

    /** A camera frame: decoded while the view is resumed; without continuous scan it pauses on a find. */
    fun onFrame(frame: Bitmap) {
        if (!resumed) return
        val scans = ScanUtil.decode(frame, types)
        if (scans.isEmpty()) return
        if (!continuouslyScan) resumed = false
        callback?.onResult(scans)
    }

    class Builder {
        private var activity: Activity? = null
        private var boundingBox: Rect? = null
        private var continuouslyScan = true
        private var types = HmsScanBase.ALL_SCAN_TYPE

        fun setContext(activity: Activity?) = apply { this.activity = activity }

        fun setBoundingBox(rect: Rect?) = apply { boundingBox = rect }

        fun setContinuouslyScan(continuously: Boolean) = apply { continuouslyScan = continuously }

        fun setFormat(type: Int, vararg otherTypes: Int) = apply { types = otherTypes.fold(type) { all, t -> all or t } }

        fun build() = RemoteView(checkNotNull(activity) { "RemoteView needs an Activity" }, boundingBox, continuouslyScan, types)
    }
}
