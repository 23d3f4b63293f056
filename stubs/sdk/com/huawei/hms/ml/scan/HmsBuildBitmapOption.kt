// Stand-in for Huawei ScanKit (no registry here serves it): colours, margin and logo of a code
// bitmap that ScanUtil.buildBitmap draws.
package com.huawei.hms.ml.scan

import android.graphics.Bitmap
import android.graphics.Color

class HmsBuildBitmapOption private constructor(
    internal val backgroundColor: Int,
    internal val color: Int,
    internal val margin: Int,
    internal val logo: Bitmap?,
) {
    class Creator {
        private var backgroundColor = Color.WHITE
        private var color = Color.BLACK
        private var margin = 1
        private var logo: Bitmap? = null

        fun setBitmapBackgroundColor(color: Int) = apply { backgroundColor = color }

        fun setBitmapColor(color: Int) = apply { this.color = color }

        fun setBitmapMargin(margin: Int) = apply { this.margin = margin }

        fun setQRLogoBitmap(logo: Bitmap?) = apply { this.logo = logo }

        fun create() = HmsBuildBitmapOption(backgroundColor, color, margin, logo)
    }
}
