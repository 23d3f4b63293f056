// Stand-in for Huawei ScanKit (no registry here serves it): which formats a bitmap decode looks for.
package com.huawei.hms.ml.scan

class HmsScanAnalyzerOptions private constructor(internal val types: Int) {
    class Creator {
        fun create() = HmsScanAnalyzerOptions(HmsScanBase.ALL_SCAN_TYPE)
    }
}
