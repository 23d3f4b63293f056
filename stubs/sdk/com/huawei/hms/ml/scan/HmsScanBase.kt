// Stand-in for Huawei ScanKit (no registry here serves it): the code formats a scan accepts or a
// bitmap is built in, as bit flags (ZXing does the work).
package com.huawei.hms.ml.scan

import com.google.zxing.BarcodeFormat

open class HmsScanBase {
    companion object {
        const val QRCODE_SCAN_TYPE = 1
        const val DATAMATRIX_SCAN_TYPE = 2
        const val ALL_SCAN_TYPE = QRCODE_SCAN_TYPE or DATAMATRIX_SCAN_TYPE

        /** The ZXing formats of the flags in [types]. */
        internal fun formats(types: Int): List<BarcodeFormat> = buildList {
            if (types and QRCODE_SCAN_TYPE != 0) add(BarcodeFormat.QR_CODE)
            if (types and DATAMATRIX_SCAN_TYPE != 0) add(BarcodeFormat.DATA_MATRIX)
        }
    }
}
