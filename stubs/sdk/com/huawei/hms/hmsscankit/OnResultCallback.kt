// Stand-in for Huawei ScanKit (no registry here serves it): told the codes a scan view found.
package com.huawei.hms.hmsscankit

import com.huawei.hms.ml.scan.HmsScan

fun interface OnResultCallback {
    fun onResult(scans: Array<HmsScan>?)
}
