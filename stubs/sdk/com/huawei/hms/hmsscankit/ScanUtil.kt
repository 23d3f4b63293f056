// Stand-in for Huawei ScanKit (no registry here serves it): builds code bitmaps and decodes codes in
// bitmaps with ZXing.
package com.huawei.hms.hmsscankit

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.MultiFormatWriter
import com.google.zxing.ReaderException
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.huawei.hms.ml.scan.HmsBuildBitmapOption
import com.huawei.hms.ml.scan.HmsScan
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions
import com.huawei.hms.ml.scan.HmsScanBase

object ScanUtil {
    /**
     * A [width] x [height] bitmap of [content] as the first format of [type], with the colours,
     * margin (in modules) and centred logo of [options]. Fails with ZXing's WriterException.
     */
    @JvmStatic
    fun buildBitmap(content: String, type: Int, width: Int, height: Int, options: HmsBuildBitmapOption): Bitmap {
        val hints = mapOf(
            EncodeHintType.MARGIN to options.margin,
            EncodeHintType.CHARACTER_SET to "UTF-8",
            // A logo covers part of the code: the highest error correction reads through it.
            EncodeHintType.ERROR_CORRECTION to ErrorCorrectionLevel.H,
        )
        val matrix = MultiFormatWriter().encode(content, HmsScanBase.formats(type).first(), width, height, hints)
        val pixels = IntArray(width * height) { i ->
            if (matrix.get(i % width, i / width)) options.color else options.backgroundColor
        }
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
        options.logo?.let { logo ->
            // The logo takes a fifth of the side, in the middle.
            val side = minOf(width, height) / 5
            val left = (width - side) / 2
            val top = (height - side) / 2
            Canvas(bitmap).drawBitmap(logo, null, Rect(left, top, left + side, top + side), null)
        }
        return bitmap
    }

    /** The codes of [options]' formats found in [bitmap]: one, or none. */
    @JvmStatic
    fun decodeWithBitmap(context: Context?, bitmap: Bitmap, options: HmsScanAnalyzerOptions?): Array<HmsScan> =
        decode(bitmap, options?.types ?: HmsScanBase.ALL_SCAN_TYPE)

    internal fun decode(bitmap: Bitmap, types: Int): Array<HmsScan> {
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        val hints = mapOf(
            DecodeHintType.POSSIBLE_FORMATS to HmsScanBase.formats(types),
            DecodeHintType.TRY_HARDER to true,
            DecodeHintType.CHARACTER_SET to "UTF-8",
        )
        return try {
            arrayOf(HmsScan(MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(source)), hints).text))
        } catch (e: ReaderException) {
            emptyArray()
        }
    }
}
