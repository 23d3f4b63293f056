/*
 * Bundles several unrelated deferred actions into one no-argument function, and the kind code
 * picks which one runs. Each branch casts arg1 and arg2 to the types it needs. Callers build it
 * with a kind and two arguments and invoke it later, for example as a lazy initializer. Depending
 * on the branch, the result is a computed value, a log string or Unit. The secondary constructor
 * fixes kind 6, which launches a suspend block in a scope.
 */
package app.job

import android.graphics.BitmapFactory
import app.content.ContentSource
import app.coroutine.CoroutineTask
import app.draw.PaintNode
import app.draw.ViewState
import app.geometry.RequestState
import app.io.IoUtils
import app.io.ReadBufferInputStream
import app.locals.LocalKeys
import app.chat.model.MessageEntity
import app.node.LayoutContext
import app.node.NodeUtils
import app.scroll.ScrollModifiers
import app.selection.ChatSource
import app.selection.MagnifierMath
import app.coroutines2.MultiStepSuspendLambda
import app.selection.SelectionContainer
import app.state.ObservedValue
import app.subsampling.ImageSize
import app.subsampling.TileGridSnapshot
import app.text.EntryFormatter
import app.textfield.DragHandle
import app.unit.PixelSize
import app.util.adjustSize
import app.util.packSize
import app.zoom.ZoomableHolder
import io.ktor.utils.io.o0_2
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class DeferredTask(val kind: Int, val arg1: Any?, val arg2: Any?) : () -> Any? {

    constructor(scope: CoroutineScope, block: suspend () -> Unit) : this(6, scope, block)

    override fun invoke(): Any? {
        return when (kind) {
            // Reads only the image bounds when no image size was supplied
            0 -> {
                val reused = arg1 as ImageSize?
                val decoder = arg2 as AndroidRegionDecoder
                if (reused != null) reused else run {
                    val source = decoder.imageSource
                    // inJustDecodeBounds makes decodeStream fill in only the width, height and
                    // MIME type without allocating pixels, and use closes the stream afterwards.
                    val options = BitmapFactory.Options().apply {
                        this.inJustDecodeBounds = true
                    }
                    ReadBufferInputStream(1, IoUtils.buffer(source.openStream())).use { input ->
                        BitmapFactory.decodeStream(input, null, options)
                    }
                    val mimeType = options.outMimeType ?: ""
                    val imageSize = packSize(options.outWidth, options.outHeight)
                    ImageSize(imageSize, mimeType)
                    val decoderInfo = decoder.decoderInfo.value as DecoderInfo
                    // The raw bounds go through adjustSize with the decoder info's adjustment, so
                    // the returned size is that result rather than the header size.
                    val safeSize = adjustSize(decoderInfo.adjustment, imageSize)
                    ImageSize(safeSize, mimeType)
                }
            }
            1 -> {
                val params = arg1 as TileGridSnapshot
                val tileManager = arg2 as TileManager
                // Builds a diagnostic string that lists the grid entries formatted by
                // EntryFormatter, along with the snapshot key and the manager's layers.
                val keysSortedString = params.entries.joinToString(prefix = "[", postfix = "]", transform = EntryFormatter(13))
                "TileManager. init. sortedTileGridMap. ${params.key}:$keysSortedString. '${tileManager.layers}'"
            }
            2 -> {
                val placeable = arg1 as MessageEntity
                val axisInfo = arg2 as (Int) -> Unit
                // The callback runs only when the entity's value is non-null, and it gets that
                // value converted to Int. Either way the branch returns Unit.
                placeable.value?.run {
                    axisInfo.invoke(this.toInt())
                }
                Unit
            }
            3 -> {
                val mul1 = arg1 as ViewState
                val mul2 = arg2 as LayoutContext
                // Recomputes the cached result from the current draw size and layout direction,
                // and passes the layout context itself as the third argument.
                mul1.cachedResult = mul1.producer.create(
                    mul2.drawScope.size(),
                    mul2.layoutDirection,
                    mul2
                )
                Unit
            }
            4 -> {
                val ref = arg1 as Ref.ObjectRef<Any?>
                val node = arg2 as PaintNode
                ref.element = NodeUtils.currentValueOf(node, LocalKeys.DEFAULT)
                Unit
            }
            5 -> {
                val selectionInfo = arg1 as SelectionContainer
                val size = ((arg2 as ObservedValue).value as PixelSize).packed
                // The position starts at this fixed default and is returned unchanged when there
                // is no selection or no handle is being dragged.
                var position = 9205357640488583168L
                val selection = selectionInfo.selection
                if (selection != null) {
                    when (selectionInfo.draggingHandle) {
                        null -> {}
                        DragHandle.START -> position = MagnifierMath.centerFor(selectionInfo, size, selection.start)
                        DragHandle.END -> position = MagnifierMath.centerFor(selectionInfo, size, selection.end)
                        // Dragging a cursor handle is an error for a selection container and
                        // throws.
                        DragHandle.CURSOR -> throw IllegalStateException("SelectionContainer does not support cursor")
                    }
                }
                RequestState(position)
            }
            6 -> {
                val coroutineScope = arg1 as CoroutineScope
                val callback = arg2 as suspend () -> Unit
                // UNDISPATCHED runs the block on the caller's thread up to its first suspension,
                // before launch returns.
                coroutineScope.launch(
                    start = CoroutineStart.UNDISPATCHED,
                    block = CoroutineTask(null, callback)
                )
                Unit
            }
            7 -> {
                val state = arg1 as ChatSource
                val size = ((arg2 as ObservedValue).value as PixelSize).packed
                var position = 9205357640488583168L
                val dragPosition = state.dragPosition()
                if (dragPosition != null) {
                    val start = dragPosition.packed
                    val text = state.annotatedText()
                    if (text != null && text.text.length != 0) {
                        // Start and end of the selection range are packed into one long
                        val offset = when (state.draggingHandleState.value as DragHandle?) {
                            null -> null
                            // The cursor uses the same offset as the start handle, taken from the
                            // high half; the end handle reads the low half.
                            DragHandle.START, DragHandle.CURSOR -> (state.currentValue().selection shr 32).toInt()
                            DragHandle.END -> (state.currentValue().selection and 0xFFFFFFFFL).toInt()
                        }
                        if (offset != null) {
                            val horizontalPositionMapper = state.fieldState?.layoutResult()
                            if (horizontalPositionMapper != null) {
                                val fieldText = state.fieldState?.core?.text
                                if (fieldText != null) {
                                    // The offset is mapped into transformed text and clamped to
                                    // 0..length, so an offset of 12 in a 10-character field
                                    // becomes 10.
                                    val line = ScrollModifiers.clampInt(state.offsetMapping.toTransformed(offset), 0, fieldText.text.length)
                                    // dragX is the horizontal drag coordinate, taken from the high
                                    // 32 bits of the position once it is mapped into the field's
                                    // inner coordinates.
                                    val dragX = Float.fromBits((horizontalPositionMapper.toInnerCoordinates(start) shr 32).toInt())
                                    val layoutResult = horizontalPositionMapper.value
                                    val paragraph = layoutResult.multiParagraph
                                    val lineIndex = paragraph.lineForOffset(line)
                                    val lineLeft = layoutResult.lineLeft(lineIndex)
                                    val lineRight = layoutResult.lineRight(lineIndex)
                                    // x is dragX clamped to the line's horizontal span; min and
                                    // max cover lines whose left edge exceeds their right edge.
                                    val x = ScrollModifiers.clampFloat(dragX, Math.min(lineLeft, lineRight), Math.max(lineLeft, lineRight))
                                    // The position moves only if the size is zero or the drag is
                                    // within half the width of the clamped x. For example, with
                                    // width 100, dragX 180 and a line spanning 0 to 120, x is 120
                                    // and the gap of 60 exceeds 50, so the default position is
                                    // kept.
                                    if (size == 0L || !(Math.abs(dragX - x) > (size shr 32).toInt() / 2)) {
                                        val u = paragraph.lineTop(lineIndex)
                                        // The vertical position is the middle of the line: top 10
                                        // and bottom 30 give 20.
                                        val v = (paragraph.lineBottom(lineIndex) - u) / 2 + u
                                        // x goes into the high and y into the low 32 bits
                                        position = (v.toRawBits().toLong() and 4294967295L) or (x.toRawBits().toLong() shl 32)
                                    }
                                }
                            }
                        }
                    }
                }
                RequestState(position)
            }
            8 -> {
                // Builds a log line from the arg2 text plus descriptions of the transform and the
                // user transform.
                val state = arg1 as ZoomableHolder
                "ZoomableState. " +
                        "${arg2 as String}" +
                        ". animated started. " +
                        "transform=${ScrollModifiers.describe(state.transform)}" +
                        ", userTransform=${ScrollModifiers.describe(state.userTransform)}"
            }
            else -> {
                val context = arg1 as CoroutineContext
                val contentSource = arg2 as ContentSource
                o0_2.H(GlobalScope, context, MultiStepSuspendLambda(contentSource, null, 5), 2).a
            }
        }
    }
}
