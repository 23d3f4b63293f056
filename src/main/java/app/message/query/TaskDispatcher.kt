/*
 * Runs one of four unrelated tasks as a function from Any? to Any, chosen by kind: reading a
 * group's messages, emitting a run of indices to a sink, inserting a collection into a list, or
 * decoding a rotated or mirrored image region into an upright bitmap. Both payload, given at
 * construction, and input, given per call, are cast to the types the chosen task expects, so a
 * mismatch throws ClassCastException. argInt serves per task as a user id, a start index, an
 * insert position or a sample size.
 */
package app.message.query

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.chat.model.MessageEntity
import app.chat.model2.MultiModeCallback
import app.data.ListConverter
import app.db.core.ConnectionHolder
import app.decoder.RegionDecoder
import app.job.AndroidRegionDecoder
import app.logging2.IntRectCompat
import app.ui.SequenceSink
import image.transformRegion

// kind selects the task: 0 grouped message query, 1 index emission, 2 list insert, otherwise region decode
class TaskDispatcher(
    private val argInt: Int,
    private val kind: Int,
    private val payload: Any?
) : (Any?) -> Any {

    /**
     * Fixes kind to 2: list insertion at index argInt.
     */
    constructor(argInt: Int, payload: Collection<*>) : this(argInt, 2, payload)

    /**
     * Fixes kind to 0, with payload as the grouped key and argInt as the user id used in the
     * filter.
     */
    constructor(payload: String, m: MessageDatabase, argInt: Int) : this(argInt, 0, payload)

    override fun invoke(input: Any?): Any {
        when (kind) {
            0 -> {
                val grouped = payload as String
                val connection = input as SQLiteConnection
                // Returns every message in the group except those of type "usys" addressed to
                // argInt, newest contentTime first, with mid breaking ties. contentTime is text,
                // so the order follows its text values.
                val statement = connection.prepare(
                    """
        SELECT * FROM message_entity_tab 
        WHERE (grouped = ?)
        AND (NOT (type = ? AND receiverId = ?))
        ORDER BY contentTime DESC,mid DESC
    """
                )
                val result = ArrayList<MessageEntity>()
                try {
                    statement.bindText(1, grouped)
                    statement.bindText(2, "usys")
                    statement.bindLong(3, argInt.toLong())
                    // Column positions are resolved once by name before the loop; a missing column
                    // throws instead of reading a wrong index.
                    val midIdx = getColumnIndexOrThrow(statement, "mid")
                    val sidIdx = getColumnIndexOrThrow(statement, "sid")
                    val sendIdIdx = getColumnIndexOrThrow(statement, "sendId")
                    val receiverIdIdx = getColumnIndexOrThrow(statement, "receiverId")
                    val contentIdx = getColumnIndexOrThrow(statement, "content")
                    val typeIdx = getColumnIndexOrThrow(statement, "type")
                    val contentTimeIdx = getColumnIndexOrThrow(statement, "contentTime")
                    val readStateIdx = getColumnIndexOrThrow(statement, "readState")
                    val isUndoIdx = getColumnIndexOrThrow(statement, "isUndo")
                    val groupedIdx = getColumnIndexOrThrow(statement, "grouped")
                    val pidIdx = getColumnIndexOrThrow(statement, "pid")
                    val atIdx = getColumnIndexOrThrow(statement, "at")
                    while (statement.step()) {
                        // mid, sid and pid are read as null when the column is NULL, matching the
                        // nullable binding in ChatEntityInsertAdapter.
                        val mid = if (statement.isNull(midIdx)) null else statement.getLong(midIdx).toInt()
                        val sid = if (statement.isNull(sidIdx)) null else statement.getLong(sidIdx).toInt()
                        val sendId = statement.getLong(sendIdIdx).toInt()
                        val receiverId = statement.getLong(receiverIdIdx).toInt()
                        val content = statement.getText(contentIdx)
                        val type = MultiModeCallback.parseType(statement.getText(typeIdx))
                        val contentTime = statement.getText(contentTimeIdx)
                        val readState = statement.getLong(readStateIdx).toInt()
                        val isUndo = statement.getLong(isUndoIdx).toInt()
                        val grouped2 = statement.getText(groupedIdx)
                        val pid = if (statement.isNull(pidIdx)) null else statement.getLong(pidIdx).toInt()
                        val at = ListConverter.fromJson(statement.getText(atIdx))
                        result.add(
                            MessageEntity(
                                mid = mid,
                                sid = sid,
                                sendId = sendId,
                                receiverId = receiverId,
                                content = content,
                                type = type,
                                contentTime = contentTime,
                                readState = readState,
                                isUndo = isUndo,
                                grouped = grouped2,
                                pid = pid,
                                at = at
                            )
                        )
                    }
                } finally {
                    // The statement is closed even when reading a row throws; an empty result
                    // yields an empty list.
                    statement.close()
                }
                return result
            }

            1 -> {
                val connectionHolder = payload as ConnectionHolder
                val sink = input as SequenceSink
                val conn = connectionHolder.connection
                conn.javaClass
                // The current snapshot and its read observer are captured and passed with a nested
                // snapshot to restoreSnapshot before any value is emitted.
                val currentSnapshot = MultiModeCallback.currentSnapshot()
                val owner = currentSnapshot?.readObserver
                val nestedSnapshot = MultiModeCallback.takeNestedSnapshot(currentSnapshot)
                MultiModeCallback.restoreSnapshot(currentSnapshot, nestedSnapshot, owner)
                // A sink count of -1 means the default of two values. For example, argInt 5 with
                // count -1 emits 5 and 6, count 3 emits 5, 6 and 7, and count 0 emits nothing.
                var count = 2
                if (sink.count != -1) count = sink.count
                for (i in 0 until count) {
                    sink.emit(argInt + i)
                }
                return Unit
            }

            2 -> {
                val collection = payload as Collection<*>
                // Returns addAll's Boolean, which is true when the list changed; an index below 0
                // or above the list size throws IndexOutOfBoundsException.
                return (input as MutableList<Any?>).addAll(argInt, collection)
            }

            else -> {
                var rect = payload as IntRectCompat
                val decoder = input as RegionDecoder
                decoder as AndroidRegionDecoder
                decoder.initDecoder()
                val options = BitmapFactory.Options()
                // inSampleSize asks BitmapFactory to shrink the decoded region by that factor per
                // side, e.g. 2 gives half the width and half the height.
                options.inSampleSize = argInt
                val decoderInfo = decoder.decoderInfo
                val info = decoderInfo.value
                // imageSize packs the width in the upper 32 bits and the height in the lower 32,
                // as the shifts and masks below unpack it.
                val imageSize = decoder.imageSize.value.packedSize
                val mirrored = info.mirrored
                val rotation = info.rotation
                val rotated = Math.abs(rotation % 360) != 0
                val inverseRotation = -rotation
                val imageBounds = transformRegion(inverseRotation, imageSize)
                // Map the requested region back onto the unrotated, unmirrored image before decoding
                if (rotated) {
                    val left = rect.left
                    val bottom = rect.bottom
                    val right = rect.right
                    val top = rect.top
                    // A rotation that is not a multiple of 90 throws IllegalArgumentException
                    // here.
                    require(inverseRotation % 90 == 0) { "rotation must be a multiple of 90, rotation: $inverseRotation" }
                    // Normalizes to 0..359. For example, rotation 90 gives inverseRotation -90,
                    // and ((-90 % 360) + 360) % 360 = 270.
                    val normalized = ((inverseRotation % 360) + 360) % 360
                    rect = when (normalized) {
                        90 -> {
                            val height = (imageSize and 4294967295L).toInt()
                            IntRectCompat(height - bottom, left, height - top, right)
                        }
                        180 -> {
                            val width = (imageSize shr 32).toInt()
                            val height = (imageSize and 4294967295L).toInt()
                            IntRectCompat(width - right, height - bottom, width - left, height - top)
                        }
                        270 -> {
                            // Example: with width 100, a rect of left 10, top 20, right 30, bottom
                            // 40 maps to left 20, top 70, right 40, bottom 90.
                            val width = (imageSize shr 32).toInt()
                            IntRectCompat(top, width - right, bottom, width - left)
                        }
                        else -> rect
                    }
                }
                if (mirrored) {
                    val bottom = rect.bottom
                    val left = rect.left
                    val top = rect.top
                    val right = rect.right
                    // Mirroring flips the rect horizontally within the width taken from
                    // imageBounds, e.g. width 100 turns left 10, right 30 into left 70, right 90.
                    val width = (imageBounds shr 32).toInt()
                    rect = IntRectCompat(width - right, top, width - left, bottom)
                }
                // If regionDecoder is still null after initDecoder above, !! throws
                // NullPointerException.
                val decodedRegion = decoder.regionDecoder!!
                val region = Rect(rect.left, rect.top, rect.right, rect.bottom)
                var bitmap = decodedRegion.decodeRegion(region, options)
                if (bitmap == null) throw Exception("Invalid image. region decode return null")
                val decoderInfo2 = decoderInfo.value
                val decoderMirrored = decoderInfo2.mirrored
                val decoderRotation = decoderInfo2.rotation
                val decoderRotated = Math.abs(decoderRotation % 360) != 0
                // The decoded pixels keep the source orientation, so they are redrawn mirrored
                // first and then rotated by the decoder's rotation.
                if (decoderMirrored || decoderRotated) {
                    val matrix = Matrix()
                    if (decoderMirrored) matrix.postScale(-1f, 1f)
                    if (decoderRotated) matrix.postRotate(decoderRotation.toFloat())
                    val rectF = RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
                    matrix.mapRect(rectF)
                    // mapRect gives the transformed bounds, which may lie at negative coordinates,
                    // and translating by their top-left moves the result into the output. For
                    // example, a 200x100 bitmap rotated 90 maps to x -100..0, y 0..200, so it is
                    // shifted by 100 and drawn into a 100x200 bitmap.
                    matrix.postTranslate(-rectF.left, -rectF.top)
                    // A bitmap that reports no config falls back to ARGB_8888.
                    val bitmapConfig = bitmap.config ?: Bitmap.Config.ARGB_8888
                    val output = Bitmap.createBitmap(rectF.width().toInt(), rectF.height().toInt(), bitmapConfig)
                    val canvas = Canvas(output)
                    canvas.drawBitmap(bitmap, matrix, Paint(6))
                    bitmap = output
                }
                return bitmap
            }
        }
    }
}
