/*
 * Bundles many small deferred actions into one zero-argument function object. The integer chosen
 * at construction selects a branch of invoke, and the single target is cast to whatever type that
 * branch needs. Branches range from building menu data, opening databases and sending remote
 * action intents to invalidating text nodes, rebuilding a paging source and listing changed zoom
 * parameters. The final branch decodes an SVG document, fits it to the requested size and returns
 * either the vector image or a rendered bitmap. Nothing is kept between calls except what a branch
 * writes onto its target.
 */
package app.tasks

import adapters.SourceAdapter
import android.app.Activity
import android.app.RemoteAction
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import android.os.Build
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager
import androidx.datastore.preferences.protobuf.j1_2
import androidx.lifecycle.viewModelScope
import animation.AnimationContext
import animation.TransitionHolder
import browse.BrowseRefreshTask
import browse.BrowseViewModel
import codegen.CodeBlock
import codegen.CodeWriter
import codegen.TypeReference
import compat.Api34Helper
import contextmenu.ContextMenuProvider
import database.DatabaseOpener
import decode.DecodeUtils
import effects.EffectLocals
import effects.EffectNode
import effects.ResolvedEffectConfig
import exif.ExifData
import exif.ExifSource
import fetch.DecodeResult
import imagekey.KeyedRequest
import imaging.BitmapBackedImage
import imaging.DecodedImage
import imaging.ImageServiceImpl
import imaging.OptionExtras
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import lists.ListNode
import lists.ListState
import menudata.MenuData
import menudata.MenuDataSource
import menus.MenuDataCollector
import metadata.ExifReader
import nodes.ContextMenuModifierNode
import nodeutils.NodeInvalidation
import providers.DefaultValueProvider
import repository.ItemPagingSource
import request.RequestKeys
import scheduling.PendingTask
import session.SessionController
import session.SessionTask
import sizing.TargetSize
import sorting.SortOrders
import sources.StreamSource
import sqlite.SqliteDriver
import states.StateSource
import states.StateUnwrapper
import streams.IoBuffers
import streams.SourceInputStream
import support.InputHost
import support.ValueBox
import svg.SvgBounds
import svg.SvgDecoder
import svg.SvgImage
import svg.SvgKeys
import svgmodel.CssInput
import svgmodel.CssParser
import svgmodel.LengthParser
import svgmodel.ViewBox
import text.RichTextNode
import text.SimpleTextNode
import values.LazyValue
import zoom.ParamsDiff
import kotlin.math.roundToInt

/**
 * caseId fixes the behavior for the object's lifetime, and the target's type is only checked when
 * invoke runs. A target of the wrong type for its case fails with ClassCastException at that
 * point, not at construction.
 */
class ActionRunner(val caseId: Int, val target: Any?) : Function0<Any?> {
    override fun invoke(): Any? {
        // Any caseId outside 0 to 28 falls through to the SVG decoding branch, so an out-of-range
        // value is never rejected.
        return when (caseId) {
            0 -> {
                (target as ContextMenuProvider).buildData()
            }

            1 -> {
                (target as MenuDataSource).close()
                // Side-effect-only branches return Unit so that every branch still yields a value
                // for the Any? result.
                Unit
            }

            2 -> {
                val action = (target as RemoteAction).actionIntent
                // On API 34 and later the intent goes through Api34Helper. Older releases call
                // PendingIntent.send directly.
                if (Build.VERSION.SDK_INT >= 34) {
                    Api34Helper.sendPendingIntent(action)
                } else {
                    action.send()
                }
                Unit
            }

            3 -> {
                (target as LazyValue).compute()
            }

            4 -> {
                val node = target as ContextMenuModifierNode
                // A detached node is not asked for anything and yields the shared empty menu data
                // instead.
                if (node.isAttached) MenuDataCollector.collect(node) else MenuData.EMPTY
            }

            5 -> {
                // Returns the captured object unchanged, so this case acts as a constant supplier.
                target
            }

            // ":memory:" follows the SQLite convention for a database that lives only in memory
            // and has no file.
            6 -> {
                (target as SqliteDriver).open(":memory:")
            }

            7 -> {
                val statement = target as DatabaseOpener
                // Opens the opener's own file name through the opener's own driver.
                statement.driver.open(statement.fileName)
            }

            8 -> {
                (target as ImageServiceImpl).options.diskCacheLazy.value
            }

            9 -> {
                (target as PendingTask).job?.cancel(null)
                Unit
            }

            10 -> {
                (target as KeyedRequest).request.key + "&imageInfo=null"
            }

            11 -> {
                AnimationContext.scaleOf((target as CoroutineScope).coroutineContext)
            }

            12 -> {
                val launchCount = target as TransitionHolder
                // A missing transition resets totalDuration to 0 rather than leaving the previous
                // value in place.
                launchCount.totalDuration = launchCount.transition?.let { it.totalDurationState.value } ?: 0L
                Unit
            }

            13 -> {
                ((target as ValueBox).value as View).context.getSystemService("input_method") as InputMethodManager
            }

            14 -> {
                // The false argument is BaseInputConnection's fullEditor flag, so the connection
                // is not a full editor.
                BaseInputConnection((target as InputHost).view, false)
            }

            15 -> {
                SourceAdapter(target as StreamSource)
            }

            16 -> {
                val stream = SourceInputStream(1, IoBuffers.buffer((target as ExifSource).fileHandle.openSource()))
                // use closes the stream whether or not reading the orientation succeeds. This
                // releases the file handle's source before ExifData is built.
                val orientation = stream.use { ExifReader(it).readOrientation(0) }
                ExifData(orientation)
            }

            17 -> {
                (target as Activity?)?.finish()
                Unit
            }

            18 -> {
                val imageReader = target as SimpleTextNode
                // Clearing the substitution is followed by invalidating semantics, measurement and
                // draw, so the node redoes all three. The branch returns true.
                imageReader.textSubstitution = null
                NodeInvalidation.invalidateSemantics(imageReader)
                NodeInvalidation.invalidateMeasurement(imageReader)
                NodeInvalidation.invalidateDraw(imageReader)
                true
            }

            19 -> {
                val node = target as RichTextNode
                // Works the same as the SimpleTextNode case above, but for a RichTextNode.
                node.textSubstitution = null
                NodeInvalidation.invalidateSemantics(node)
                NodeInvalidation.invalidateMeasurement(node)
                NodeInvalidation.invalidateDraw(node)
                true
            }

            20 -> {
                // Every call builds a fresh ItemPagingSource from the view model's current
                // repository, page size, grouping and sort type.
                val source = target as BrowseViewModel
                val repository = source.repository
                val grouped = source.grouped
                val sortType = source.sortType
                val defaultOrder = SortOrders.DEFAULT
                val initialKey = if (source.pagingSource == null) source.initialKey else null
                val pageSize = source.pageSize
                val result = ItemPagingSource(repository, pageSize, initialKey, grouped, sortType)
                // Only the first build, when no paging source existed yet, uses initialKey and
                // launches a refresh task in viewModelScope. Later builds only replace the stored
                // source.
                if (source.pagingSource == null) {
                    source.pagingSource = result
                    source.viewModelScope.launch(block = BrowseRefreshTask(2, null, source))
                } else {
                    source.pagingSource = result
                }
                result
            }

            21 -> {
                with(target as EffectNode) {
                    // Reads the current composition-local effect config. A null value clears both
                    // config and resolvedConfig.
                    val current = NodeInvalidation.currentValueOf(this, EffectLocals.LocalEffectConfig)
                    config = current
                    resolvedConfig = current?.let { ResolvedEffectConfig(it.left, it.top, it.right, it.bottom) }
                }
                Unit
            }

            22 -> {
                val controller = target as SessionController
                // Hands a SessionTask with code 0 to the controller's executor, so invoke returns
                // without waiting for that task.
                controller.executor().execute(SessionTask(controller, 0))
                Unit
            }

            23 -> {
                val diff = target as ParamsDiff
                // Collects the names of changed fields in a fixed order. For example, if only
                // rotation and readMode changed, the list is rotation then readMode. It is then
                // passed through kd.p_2.a1 and joined with the default ", " separator.
                val config = ArrayList<String>()
                if (diff.containerSizeChanged) config.add("containerSize")
                if (diff.contentSizeChanged) config.add("contentSize")
                if (diff.contentOriginSizeChanged) config.add("contentOriginSize")
                if (diff.rotationChanged) config.add("rotation")
                if (diff.contentScaleChanged) config.add("contentScale")
                if (diff.alignmentChanged) config.add("alignment")
                if (diff.rtlLayoutDirectionChanged) config.add("rtlLayoutDirection")
                if (diff.readModeChanged) config.add("readMode")
                if (diff.scalesCalculatorChanged) config.add("scalesCalculator")
                if (diff.limitOffsetWithinBaseVisibleRectChanged) config.add("limitOffsetWithinBaseVisibleRect")
                if (diff.containerWhitespaceMultipleChanged) config.add("containerWhitespaceMultiple")
                if (diff.containerWhitespaceChanged) config.add("containerWhitespace")
                (kd.p_2.a1(config) as Iterable<*>).joinToString()
            }

            24 -> {
                val block = target as CodeBlock
                // The block is emitted through a CodeWriter into the StringBuilder. use closes the
                // writer before the text is read.
                val sb = StringBuilder()
                CodeWriter(sb).use { appendable ->
                    block.emitTo(appendable, true, false)
                }
                sb.toString()
            }

            25 -> {
                val reference = target as TypeReference
                val sb = StringBuilder()
                CodeWriter(sb).use { appendable ->
                    reference.emitAnnotations(appendable)
                    reference.emitName(appendable)
                    // Annotations come first, then the name, then a trailing ? for a nullable
                    // type.
                    if (reference.nullable) {
                        appendable.emit("?", false)
                    }
                }
                sb.toString()
            }

            26 -> {
                (target as DefaultValueProvider).provide()
            }

            27 -> {
                // The unwrapped current state must be a ListState, or the cast throws.
                StateUnwrapper.unwrap((target as StateSource).current()) as ListState
            }

            28 -> {
                (target as ListNode).state
            }

            else -> {
                val decoder = target as SvgDecoder
                val imageSource = decoder.source
                val renderToBitmap = decoder.renderToBitmap
                val options = decoder.options
                val bufferedSource = imageSource.source()
                val parser = decoder.parser
                // The source is closed after parsing, whether or not parsing succeeds.
                val parsed = bufferedSource.use { parser.parse(it) }
                val document = parsed.document
                // A document with no root element is rejected with IllegalArgumentException.
                val root = document.root ?: throw IllegalArgumentException("SVG document is empty")
                val viewBox = root.viewBox
                // A viewBox is turned into left, top, right, bottom bounds. For example, a 0,0
                // origin with a 24,24 max corner gives a width and height of 24.
                val rect = if (viewBox == null) null else RectF(viewBox.minX, viewBox.minY, viewBox.maxX(), viewBox.maxY())
                val bounds = if (rect != null) SvgBounds(rect.left, rect.top, rect.right, rect.bottom) else null
                var width: Float
                var height: Float
                // The viewBox size becomes the intrinsic size only when the decoder asks for it
                // and a viewBox exists. Otherwise the document box supplies the width and height.
                if (decoder.useViewBoundsAsIntrinsicSize && bounds != null) {
                    width = bounds.right - bounds.left
                    height = bounds.bottom - bounds.top
                } else {
                    if (document.root == null) throw IllegalArgumentException("SVG document is empty")
                    width = document.documentBox().width
                    if (document.root == null) throw IllegalArgumentException("SVG document is empty")
                    height = document.documentBox().height
                }
                val size = options.size
                val scaleMode = options.scaleMode
                // The size before density scaling is kept, because a missing viewBox is later
                // built from it.
                val intrinsicWidth = width
                val intrinsicHeight = height
                // For the ORIGINAL target size, each positive dimension is multiplied by the
                // display density. For example, 24 at density 2.75 becomes 66.
                if (size == TargetSize.ORIGINAL) {
                    val density = decoder.densityOf(options.context)
                    if (width > 0f) width *= density
                    if (height > 0f) height *= density
                }
                // Width in the high 32 bits, height in the low 32 bits
                val dstSize = DecodeUtils.computeDstSize(
                    if (width > 0f) width.roundToInt() else 512,
                    if (height > 0f) height.roundToInt() else 512,
                    options.size,
                    scaleMode,
                    OptionExtras.get(options, RequestKeys.MAX_SIZE)
                )
                // Unpacks the packed Long into target width and height. Any non-positive dimension
                // was passed to computeDstSize as 512.
                var dstWidth = (dstSize shr 32).toInt()
                var dstHeight = (dstSize and 0xffffffffL).toInt()
                // When both dimensions are known, the target is refitted to the SVG's aspect
                // ratio. Ordinal 0 takes the larger ratio and ordinal 1 the smaller. For example,
                // 66x33 into 100x100 gives ratios 1.515 and 3.03, so ordinal 1 yields 100x50 and
                // ordinal 0 yields 200x100.
                if (width > 0f && height > 0f) {
                    val widthRatio = dstWidth / width
                    val heightRatio = dstHeight / height
                    val multiplier = when (scaleMode.ordinal) {
                        0 -> Math.max(widthRatio, heightRatio)
                        1 -> Math.min(widthRatio, heightRatio)
                        else -> throw j1_2(0)
                    }
                    dstWidth = (multiplier * width).toInt()
                    dstHeight = (multiplier * height).toInt()
                    // Without a viewBox, one is created from the intrinsic size. The content then
                    // scales with the root's width and height, which are set to 100% next.
                    if (bounds == null) {
                        val container = document.root ?: throw IllegalArgumentException("SVG document is empty")
                        container.viewBox = ViewBox(0f, 0f, intrinsicWidth - 0f, intrinsicHeight - 0f)
                    }
                }
                (document.root ?: throw IllegalArgumentException("SVG document is empty")).width =
                    LengthParser.parse("100%")
                (document.root ?: throw IllegalArgumentException("SVG document is empty")).height =
                    LengthParser.parse("100%")
                // If custom CSS is present in the options, it is parsed into a new ValueBox. That
                // box is stored as the parse result's render options, replacing the previous ones.
                val css = OptionExtras.get(options, SvgKeys.CSS) as String?
                if (css != null) {
                    val renderOptions = ValueBox(16)
                    val cssParser = CssParser(2)
                    val input = CssInput(css)
                    input.skipWhitespace()
                    renderOptions.value = cssParser.parse(input)
                    parsed.renderOptions = renderOptions
                }
                // The vector image is sized to the computed target. When renderToBitmap is set, it
                // is drawn once into an ARGB_8888 bitmap of the same size and replaced by a
                // bitmap-backed image.
                val svgImage = SvgImage(document, parsed.renderOptions, dstWidth, dstHeight)
                var image: DecodedImage = svgImage
                if (renderToBitmap) {
                    val bitmap = Bitmap.createBitmap(dstWidth, dstHeight, Bitmap.Config.ARGB_8888)
                    svgImage.draw(Canvas(bitmap))
                    image = BitmapBackedImage(bitmap)
                }
                DecodeResult(image, renderToBitmap)
            }
        }
    }
}
