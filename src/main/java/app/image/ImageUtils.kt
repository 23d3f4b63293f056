package app.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

object ImageUtils {

    /**
     * Writes the picked image as a JPEG (quality 80) into the cache for upload. Gives the file and
     * an empty text, or null and why it failed.
     */
    suspend fun compressImage(context: Context, uri: Uri): Pair<File?, String> = withContext(Dispatchers.IO) {
        try {
            val bitmap = context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
                ?: return@withContext null to "无法读取"
            val file = File(context.cacheDir, "upload_${System.nanoTime()}.jpg")
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 80, it) }
            file to ""
        } catch (e: Exception) {
            null to "压缩失败"
        }
    }
}
