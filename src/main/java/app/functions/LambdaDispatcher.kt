/*
 * Implements a single Callback whose invoke picks one of many behaviours by the integer kind fixed
 * at construction, casting the stored receiver and the incoming value to the types that branch
 * expects. The branches cover text rendering of self-referencing collections and maps, serializer
 * descriptor building, layout and drawing hooks, snapshot read recording, database and
 * context-menu wiring, writing a TLS client hello body, HTTP client plugin installation, cleanup
 * on completion, and building a border's drawing for a node. Nothing is shared between branches;
 * each touches only its own receiver and value. A receiver or value of the wrong type for the
 * chosen kind fails at the cast, and every kind not listed, negative ones included, reaches the
 * border branch.
 */
package app.functions

import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.Drawable
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.datastore.preferences.protobuf.j1_2
import animation.AnimationScope
import animation.AnimationState
import animation.DrawLambda
import animation.DrawTransformResult
import animation.FrameClock
import app.account.DispatchingFunction
import app.account.ListItemCallback
import app.buffer.Buffer
import app.buffer.ReadableBuffer
import app.chat.DispatchLambda
import app.coroutine.TaggedResult
import app.db.query.ItemContent
import app.db.query.LazyListScope
import app.drawing.CanvasDrawScope
import app.drawing.DrawScope
import app.drawing.DrawStyle
import app.drawing.DrawStyles
import app.drawing.Stroke
import attributes.AttributeStore
import border.BorderCache
import border.BorderMath
import border.BorderNode
import border.RectBorderDraw
import border.RoundedBorderDraw
import bufferio.BufferOps
import callbacks.Callback
import callbacks.Function2
import cipher.CipherState
import client.ClientScope
import collections.ObjectIntMap
import composables.ComposableLambda
import contextmenu.MenuDataNode
import contextmenu.MenuProviderNode
import database.DatabaseHolder
import de.jensklingenberg.ktorfit.utils.b
import descriptors.Descriptor
import descriptors.DescriptorBuilder
import disk.DiskCache
import drawcache.CacheScope
import events.InputEvent
import extensions.SupportedCurves
import extensions.SupportedPointFormats
import extensions.SupportedSignatures
import factories.IndexedFactory
import geometry.Id
import geometry.RoundedBounds
import graphics.BitmapConfig
import graphics.CanvasUtils
import graphics.ColorFilter
import graphics.ColorUtils
import graphics.GenericOutline
import graphics.Outline
import graphics.PathFactory
import graphics.PathHolder
import graphics.RectangleOutline
import graphics.RoundedOutline
import handlers.EventSink
import io.ktor.client.engine.cio.g_2
import java.io.Closeable
import java.io.IOException
import kotlin.jvm.internal.d0_2
import kotlin.jvm.internal.x_2
import kotlin.math.ceil
import kotlin.math.min
import lambdas.CachedBorderDraw
import lookup.IndexLookup
import mathutils.MathUtils
import menus.MenuBuilder
import nodes.NodeLocals
import nodes.TraversableNode
import observation.StateObserver
import plugins.ClientPlugin
import plugins.PluginRegistry
import profile.UserProfile
import rows.ProfileRow
import runtime.DisposableEffectScope
import saveable.StateRegistry
import serialization.Router
import serialization.TripleSerializer
import shapes.RoundRectUtils
import sheets.ModalBottomSheetComponent
import sizes.SizeReceiver
import sizing.SizeTarget
import sqlite.DatabaseConnection
import targets.EffectTarget
import tls.CipherSuite
import tls.HelloParams
import tls.TlsSession
import typeinfo.KClass
import typeinfo.TypeReflection
import ui.home.HomeUserUiState
import ui.home.HomeViewModel
import unit.ConstraintsFactory
import unit.Density
import unit.DpMath
import unit.PackedOffset
import unit.PackedSize

/**
 * Holds the branch selector and the object every branch of invoke reads or mutates; both are fixed
 * for the life of the instance.
 */
class LambdaDispatcher(
    val kind: Int,
    val receiver: Any?,
) : Callback {
    /**
     * Wraps another dispatcher as kind 15, so the traversal branch can forward menu data to it.
     */
    constructor(target: LambdaDispatcher, function: DispatchingFunction?) : this(15, target)

    /**
     * Returns whatever the selected branch yields: a String, Boolean, Unit, a packed value, a new
     * state or a draw result. The caller must know which shape goes with which kind.
     */
    override fun invoke(value: Any?): Any? {
        return when (kind) {
            // Comparing by identity and printing a placeholder stops a collection that contains
            // itself from recursing forever through toString.
            0 -> if (value === receiver as BaseCollection<*>) "(this Collection)" else value.toString()
            // Renders one map entry as key=value, with the same self-reference placeholder on
            // either side, so a map that holds itself as a key or value still prints.
            1 -> run {
                val mapHolder = receiver as BaseMap<*, *>
                val entry = value as Map.Entry<*, *>
                StringBuilder()
                    .append(if (entry.key === mapHolder) "(this Map)" else entry.key.toString())
                    .append('=')
                    .append(if (entry.value === mapHolder) "(this Map)" else entry.value.toString())
                    .toString()
            }
            // Copies the router's annotations onto the descriptor being built; the result is Unit.
            2 -> run {
                val router = receiver as Router
                val builder = value as DescriptorBuilder
                builder.annotations = router.annotations
                Unit
            }
            // Describes one element by index; for example, an element named first whose descriptor
            // has serial name Int gives "first: Int".
            3 -> run {
                val descriptor = receiver as Descriptor
                val intValue = value as Int
                descriptor.elementName(intValue) + ": " + descriptor.elementDescriptor(intValue).serialName()
            }
            // Registers the three elements in this order, so first, second and third get element
            // indices 0, 1 and 2.
            4 -> run {
                val triple = receiver as TripleSerializer
                val builder = value as DescriptorBuilder
                builder.element("first", triple.first.descriptor())
                builder.element("second", triple.second.descriptor())
                builder.element("third", triple.third.descriptor())
                Unit
            }
            5 -> run {
                receiver as d0_2
                // Renders one type argument: a missing variance gives the star projection, and
                // otherwise ordinal 0 is plain, 1 gets an "in " prefix and 2 an "out " prefix, so
                // ordinal 2 over type String gives "out String".
                val reflection = value as TypeReflection
                val variance = reflection.variance
                val type = reflection.type
                if (variance == null) {
                    "*"
                } else {
                    val typeStr = (type as? d0_2)?.b(true) ?: type.toString()
                    when (variance.ordinal) {
                        0 -> typeStr
                        1 -> "in $typeStr"
                        2 -> "out $typeStr"
                        else -> throw j1_2(0)
                    }
                }
            }
            6 -> run {
                // Sets the journal-error flag whether or not an exception was passed, null
                // included.
                val streamState = receiver as DiskCache
                value as IOException?
                streamState.hasJournalErrors = true
                Unit
            }
            7 -> {
                // The packed size carries two 32-bit ints, the high half first and the low half
                // second; they are rebuilt into constraints and pushed to the target.
                val target = receiver as SizeTarget
                val packed = (value as PackedSize).packed
                val next = ConstraintsFactory.create((packed shr 32).toInt(), (packed and 4294967295L).toInt(), 5)
                (target as SizeReceiver).applyConstraints(next)
                Unit
            }
            8 -> {
                // Rounds the animation's current value to an int and packs it as the high half of
                // an offset with a zero low half, so a value of 12.6 becomes the offset (13, 0).
                val state = receiver as AnimationState
                value as Density
                val width = MathUtils.roundToInt((state.currentValue() as Number).toFloat()).toLong()
                PackedOffset((width shl 32) or (0L and 4294967295L))
            }
            // With no check function registered, every value is treated as saveable and true is
            // returned.
            9 -> (receiver as StateRegistry).canBeSaved?.check(value) ?: true
            10 -> run {
                val sched = receiver as StateObserver
                // All reads are recorded under the observer's lock. The current map and scope must
                // be set beforehand; the !! asserts fail otherwise.
                synchronized(sched.lock) {
                    val entry = sched.currentMap!!
                    val currentScope = entry.currentScope!!
                    val token = entry.currentToken
                    var reads = entry.currentReads
                    // The per-scope read map is made lazily on the first read and registered under
                    // the current scope, so later reads in the same pass reuse it.
                    if (reads == null) {
                        reads = ObjectIntMap()
                        entry.currentReads = reads
                        entry.scopeReads.put(currentScope, reads)
                    }
                    entry.recordRead(value, token, currentScope, reads)
                    Unit
                }
            }
            11 -> run {
                // Sizes the drawable to the draw scope, whose packed size holds width bits high
                // and height bits low, each truncated to an int, then draws it onto the underlying
                // platform canvas.
                val drawable = receiver as Drawable
                val drawScope = value as DrawScope
                val canvas = drawScope.drawContext().canvas()
                drawable.setBounds(
                    0,
                    0,
                    java.lang.Float.intBitsToFloat((drawScope.size() shr 32).toInt()).toInt(),
                    java.lang.Float.intBitsToFloat((drawScope.size() and 4294967295L).toInt()).toInt(),
                )
                val androidCanvas = CanvasUtils.nativeCanvas(canvas)
                drawable.draw(androidCanvas)
                Unit
            }
            12 -> run {
                // Stores the opened connection on the holder; a later call replaces the earlier
                // one.
                val holder = receiver as DatabaseHolder
                val db = value as DatabaseConnection
                holder.database = db
                Unit
            }
            13 -> run {
                // Runs the provider's build callback with the builder and the composition-local
                // value read through the node.
                val provider = receiver as MenuProviderNode
                val builder = value as MenuBuilder
                provider.onBuild.invoke(builder, NodeLocals.currentValueOf(provider, AndroidCompositionLocals_androidKt.b))
                Unit
            }
            14 -> run {
                // Reverses the roles of kind 13: the incoming value is the callback and the stored
                // builder is its argument.
                val builder = receiver as MenuBuilder
                (value as Callback).invoke(builder)
                Unit
            }
            15 -> run {
                // Acts as a traversal visitor: a matching node hands its menu data to the wrapped
                // dispatcher and the branch returns true, while any other node type throws.
                val target = receiver as LambdaDispatcher
                val key = value as TraversableNode
                if (key is MenuDataNode) {
                    target.invoke(key.menuData)
                    true
                } else {
                    throw IllegalStateException(
                        "TextContextMenuDataNode.TraverseKey key must only be attached to " +
                            "instances of TextContextMenuDataNode.",
                    )
                }
            }
            16 -> run {
                // Builds a copy of the current UI state with loading cleared and the throwable's
                // message as the error, and returns it; uiState itself is not written here.
                val viewModel = receiver as HomeViewModel
                val e = value as Throwable
                (viewModel.uiState.value as HomeUserUiState).copy(
                    isLoading = false,
                    errorMessage = e.message,
                )
            }
            17 -> run {
                // The disposable-effect scope is only cast; the result is a TaggedResult that
                // wraps the target.
                val target = receiver as EffectTarget
                value as DisposableEffectScope
                TaggedResult(14, target)
            }
            18 -> run {
                // Forwards the animation's current value to the stored callback on each call.
                val callback = receiver as DispatchLambda
                val animation = value as AnimationState
                callback.invoke(animation.currentValue())
                Unit
            }
            19 -> {
                // Only a null value gets through; any non-null value throws ClassCastException
                // before the class is passed on.
                val kClass = receiver as KClass
                if (value != null) {
                    throw ClassCastException()
                }
                b(kClass)
            }
            20 -> run {
                // Writes a client hello body into the buffer: version, random, session id, cipher
                // suite list, compression methods, then the extensions block. Every length field
                // here is a 16-bit short or a single byte.
                val params = receiver as HelloParams
                val buffer = value as Buffer
                val config = params.config
                val suites = config.cipherSuites as List<CipherSuite>
                val random = params.random
                val sessionId = ByteArray(32)
                val serverName = config.serverName as String?
                buffer.writeShort(771.toShort())
                BufferOps.writeFully(buffer, random, 0, random.size)
                // One length byte, then exactly that many session id bytes.
                buffer.writeByte(32.toByte())
                BufferOps.writeFully(buffer, sessionId, 0, 32)
                // The suite list length counts bytes: two per suite, so three suites give 6
                // followed by three shorts.
                buffer.writeShort((suites.size * 2).toShort())
                for (suite in suites) {
                    buffer.writeShort(suite.code)
                }
                // A compression method list of length one that holds the single value 0.
                buffer.writeByte(1.toByte())
                buffer.writeByte(0.toByte())
                // Each extension is built in its own buffer first, so the total extensions length
                // is known before any extension bytes reach the main buffer.
                val extensions = ArrayList<ReadableBuffer>()
                val signatures = SupportedSignatures.all
                // The layout is type, extension length, inner list length, then the entries; three
                // algorithms take 6 bytes of entries, 8 for the extension length, 12 bytes in all.
                val signatureExtension = Buffer()
                signatureExtension.writeShort(13.toShort())
                val signaturesLength = signatures.size * 2
                signatureExtension.writeShort((signaturesLength + 2).toShort())
                signatureExtension.writeShort(signaturesLength.toShort())
                for (algorithm in signatures) {
                    signatureExtension.writeByte(algorithm.hash.code)
                    signatureExtension.writeByte(algorithm.sign.code)
                }
                extensions.add(signatureExtension)
                val curves = SupportedCurves.all
                val curveExtension = Buffer()
                // The limit keeps the extension length, entries times two plus two, within a
                // signed short: 16382 curves give 32766.
                if (curves.size > 16382) {
                    throw IllegalArgumentException("Too many named curves provided: at most 16382 could be provided")
                }
                // The same type, length, list-length layout as the signature extension, with one
                // short per curve.
                curveExtension.writeShort(10.toShort())
                val curvesLength = curves.size * 2
                curveExtension.writeShort((curvesLength + 2).toShort())
                curveExtension.writeShort(curvesLength.toShort())
                for (curve in curves) {
                    curveExtension.writeShort(curve.code)
                }
                extensions.add(curveExtension)
                val pointFormats = SupportedPointFormats.all
                val pointFormatExtension = Buffer()
                pointFormatExtension.writeShort(11.toShort())
                val pointFormatCount = pointFormats.size
                // The point format list is preceded by a one-byte count, so the extension length
                // is count plus one; two formats give length 3, count 2, then two bytes.
                pointFormatExtension.writeShort((pointFormatCount + 1).toShort())
                pointFormatExtension.writeByte(pointFormatCount.toByte())
                for (format in pointFormats) {
                    pointFormatExtension.writeByte(format.code)
                }
                extensions.add(pointFormatExtension)
                if (serverName != null) {
                    val nameExtension = Buffer()
                    // Lengths up to 32761 keep the extension length, name length plus five, at or
                    // below 32766 and so within a short.
                    if (serverName.length >= 32762) {
                        throw IllegalArgumentException("Server name length limit exceeded: at most 32762 characters allowed")
                    }
                    nameExtension.writeShort(0.toShort())
                    // The extension length covers the list length short, the entry type byte, the
                    // name length short and the name; an 11-character name gives 16, then 14, 0
                    // and 11.
                    nameExtension.writeShort((serverName.length + 5).toShort())
                    nameExtension.writeShort((serverName.length + 3).toShort())
                    nameExtension.writeByte(0.toByte())
                    nameExtension.writeShort(serverName.length.toShort())
                    BufferOps.writeText(nameExtension, serverName, 0, 14)
                    extensions.add(nameExtension)
                }
                // Adds up the bytes still unread in each extension buffer; that sum is the block
                // length written just before the extensions are copied out in the order they were
                // built.
                var extensionsLength = 0
                for (extension in extensions) {
                    extensionsLength += BufferOps.remaining(extension).toInt()
                }
                buffer.writeShort(extensionsLength.toShort())
                for (extension in extensions) {
                    BufferOps.writePacket(buffer, extension)
                }
                Unit
            }
            21 -> run {
                // Closes the session's connection on completion, whether the throwable is null or
                // not.
                val session = receiver as TlsSession
                value as Throwable?
                session.connection.close()
                Unit
            }
            // Looks up by the int value and returns the result unchanged.
            22 -> (receiver as IndexLookup).lookup(value as Int)
            23 -> run {
                // Installs a client plugin: finds or creates the shared registry in the client
                // attributes, prepares an instance from its configuration, installs it into the
                // scope, and only then records it under the plugin key.
                val plugin = receiver as ClientPlugin
                val scope = value as ClientScope
                val registry = scope.attributes.computeIfAbsent(PluginRegistry.pluginsKey, IndexedFactory(19)) as AttributeStore
                // The configuration for this plugin key must already be present; a missing entry
                // fails on the !! assertion.
                val configuration = scope.config.pluginConfigurations[plugin.key]!!
                val instance = plugin.prepare(configuration as Callback)
                plugin.install(instance, scope)
                registry.put(plugin.key, instance)
                Unit
            }
            24 -> run {
                // Closes the resource on completion whatever throwable arrives, null included.
                val resource: Closeable = receiver as CloseableResource
                value as Throwable?
                resource.close()
                Unit
            }
            25 -> run {
                // Writes the cipher's whole IV into the buffer with no length prefix.
                val state = receiver as CipherState
                val buffer = value as Buffer
                val iv = state.cipher.iv
                BufferOps.writeFully(buffer, iv, 0, iv.size)
                Unit
            }
            26 -> run {
                // Passes the current value and the velocity, converted from its vector form, to
                // the two-argument callback on each animation step.
                val callback = receiver as Function2
                val converter = FrameClock.converter
                val scope = value as AnimationScope
                // Passes each input event to the sink; the result is Unit.
                callback.invoke(scope.valueState.value, converter.convertFromVector.invoke(scope.velocityVector))
                Unit
            }
            27 -> run {
                (receiver as EventSink).accept(value as InputEvent)
                Unit
            }
            28 -> run {
                // Adds the leading rows counted by the profile, each drawn by the same header
                // content, then one item per listing entry, with keys and content taken from that
                // entry list.
                val profile = receiver as UserProfile
                val scope = value as LazyListScope
                val count = profile.itemCount()
                val header = ProfileRow(3, profile)
                LazyListScope.itemsDefault(scope, count, null, ComposableLambda(109895936, header, true), 6)
                val entries = profile.listing().entries
                val size = entries.size
                val keyCallback = ListItemCallback(1, entries)
                val content = ItemContent(2, entries)
                scope.items(size, null, keyCallback, ComposableLambda(802480018, content, true))
                Unit
            }
            else -> run {
                // Builds the border drawing for the node from its width, shape and brush, using
                // the cache scope's size and density. The result is the value handed back by the
                // onDraw call that was chosen.
                val node = receiver as BorderNode
                val scope = value as CacheScope
                val borderWidth = node.width
                // Draws the border only when the width in pixels is not negative and the smaller
                // side of the size is positive; otherwise a fallback draw is registered.
                val result: DrawTransformResult =
                    if (scope.density() * borderWidth >= 0.0f && Id.minDimension(scope.params.size()) > 0.0f) {
                        // A zero width still draws one pixel; otherwise the width is converted to
                        // pixels and rounded up, so 1.5 at density 2 gives 3.
                        val widthPx =
                            if (DpMath.areEqual(node.width, 0f)) 1f else ceil((scope.density() * node.width).toDouble()).toFloat()
                        // The width may not exceed half the smaller side, rounded up; for a 100 by
                        // 40 size the limit is 20, so 3 stays 3.
                        val clampedWidth = min(widthPx, ceil((Id.minDimension(scope.params.size()) / 2f).toDouble()).toFloat())
                        val halfWidth = clampedWidth / 2f
                        // Packs half the width as both offset coordinates, float bits with x high
                        // and y low, so a width of 3 yields the inset offset (1.5, 1.5).
                        val raw = java.lang.Float.floatToRawIntBits(halfWidth).toLong() and 4294967295L
                        val insetOffset = (java.lang.Float.floatToRawIntBits(halfWidth).toLong() shl 32) or raw
                        // Shrinks each side by the full width, so 100 by 40 with width 3 gives 97
                        // by 37. At offset 1.5, a centred stroke of width 3 then covers exactly 0
                        // to 100 and 0 to 40.
                        val insetWidth = java.lang.Float.intBitsToFloat((scope.params.size() shr 32).toInt()) - clampedWidth
                        val insetHeight = java.lang.Float.intBitsToFloat((scope.params.size() and 4294967295L).toInt()) - clampedWidth
                        val raw2 = java.lang.Float.floatToRawIntBits(insetHeight).toLong() and 4294967295L
                        val insetSize = (java.lang.Float.floatToRawIntBits(insetWidth).toLong() shl 32) or raw2
                        // When twice the width is more than the smaller side, the shape is treated
                        // as dotted; size 10 by 3 with width 2 gives 4 > 3, so it is.
                        val doubledWidth = clampedWidth * 2f
                        val isDotted = doubledWidth > Id.minDimension(scope.params.size())
                        // Builds the outline for the current size and layout direction; the branch
                        // on its type below decides how the border is drawn.
                        val outline = node.shape.createOutline(scope.params.size(), scope.params.layoutDirection, scope)
                        when (outline) {
                            is GenericOutline -> {
                                val brush = node.brush
                                val path = outline.path
                                // A dotted generic outline is handed straight to a draw lambda;
                                // otherwise the border is rendered once into a cached bitmap.
                                if (isDotted) {
                                    scope.onDraw(g_2(22, outline, brush))
                                } else {
                                    val bitmapConfig: Int
                                    val colorFilter: ColorFilter?
                                    if (brush == null) {
                                        bitmapConfig = 0
                                        colorFilter = null
                                    } else {
                                        bitmapConfig = 1
                                        colorFilter = ColorFilter(5, ColorUtils.withAlpha(1f, brush.color))
                                    }
                                    val rect = path.bounds()
                                    val top = rect.top
                                    val left = rect.left
                                    val right = rect.right
                                    val bottom = rect.bottom
                                    // The node's cache keeps the path, bitmap, canvas and draw
                                    // scope across calls so they can be reused rather than
                                    // reallocated.
                                    if (node.cache == null) {
                                        node.cache = BorderCache()
                                    }
                                    val cache = node.cache!!
                                    // The cached path is reset and then rebuilt from the outline's
                                    // bounds rectangle.
                                    val borderPath: PathHolder = cache.path ?: PathFactory.create().also { cache.path = it }
                                    borderPath.reset()
                                    // Any NaN edge of the bounds is reported through the factory's
                                    // invalid-argument call before the rectangle is used.
                                    if (left.isNaN() || top.isNaN() || right.isNaN() || bottom.isNaN()) {
                                        PathFactory.invalidArgument("Invalid rectangle, make sure no value is NaN")
                                    }
                                    if (borderPath.rect == null) {
                                        borderPath.rect = RectF()
                                    }
                                    borderPath.rect!!.set(left, top, right, bottom)
                                    borderPath.path.addRect(borderPath.rect!!, Path.Direction.CCW)
                                    // Combines the bounds rectangle with the outline path using op
                                    // mode 0; the result is stored back into borderPath.
                                    borderPath.op(borderPath, path, 0)
                                    val bitmapRef = x_2()
                                    // The bitmap size is the bounds width and height rounded up
                                    // and packed with width high, so bounds 10.2 by 5 give 11 by
                                    // 5.
                                    val bitmapSize =
                                        (ceil((rect.right - left).toDouble()).toFloat().toInt().toLong() shl 32) or
                                            (ceil((rect.bottom - top).toDouble()).toFloat().toInt().toLong() and 4294967295L)
                                    val cacheHolder = node.cache!!
                                    var imageBitmap = cacheHolder.imageBitmap
                                    var bitmapCanvas = cacheHolder.canvas
                                    val currentConfig: BitmapConfig? = imageBitmap?.config()?.let { BitmapConfig(it) }
                                    // An existing bitmap is reusable when its config is the default one or the one requested
                                    val configMatches =
                                        if (currentConfig == null || currentConfig.value != 0) {
                                            val recheckedConfig = imageBitmap?.config()?.let { BitmapConfig(it) }
                                            recheckedConfig != null && bitmapConfig == recheckedConfig.value
                                        } else {
                                            true
                                        }
                                    // The cached bitmap is kept only when it and its canvas exist,
                                    // neither side of the scope size is larger than the bitmap,
                                    // and the config check passes.
                                    val isMatchingSize =
                                        imageBitmap != null && bitmapCanvas != null &&
                                            !(java.lang.Float.intBitsToFloat((scope.params.size() shr 32).toInt()) > imageBitmap.bitmap.width) &&
                                            !(java.lang.Float.intBitsToFloat((scope.params.size() and 4294967295L).toInt()) > imageBitmap.bitmap.height) &&
                                            configMatches
                                    // On a miss, a new bitmap and canvas are created at the bounds
                                    // size and both stored in the cache.
                                    if (!isMatchingSize) {
                                        imageBitmap = Outline.createBitmap((bitmapSize shr 32).toInt(), (bitmapSize and 4294967295L).toInt(), bitmapConfig)
                                        cacheHolder.imageBitmap = imageBitmap
                                        bitmapCanvas = Outline.createCanvas(imageBitmap)
                                        cacheHolder.canvas = bitmapCanvas
                                    }
                                    val targetBitmap = imageBitmap!!
                                    val targetCanvas = bitmapCanvas!!
                                    // The shared draw scope is pointed at the bitmap canvas for
                                    // this pass, and its four previous parameters are kept so they
                                    // can be put back afterwards.
                                    val cacheScope = cacheHolder.drawScope ?: CanvasDrawScope().also { cacheHolder.drawScope = it }
                                    val drawContext = cacheScope.drawContext
                                    val drawParams = cacheScope.drawParams
                                    val drawScope: DrawScope = cacheScope
                                    val drawSize = ModalBottomSheetComponent.toSize(bitmapSize)
                                    val layoutDirection = scope.params.layoutDirection
                                    val previousDensity = drawParams.density
                                    val previousLayoutDirection = drawParams.layoutDirection
                                    val previousCanvas = drawParams.canvas
                                    val previousSize = drawParams.size
                                    // The scope's density is set to the cache scope itself, and
                                    // the layout direction to the scope's own.
                                    drawParams.density = scope
                                    drawParams.layoutDirection = layoutDirection
                                    drawParams.canvas = targetCanvas
                                    drawParams.size = drawSize
                                    // Saves the bitmap canvas and clears it so pixels from an
                                    // earlier pass do not show through.
                                    targetCanvas.save()
                                    DrawScope.drawRectDefault(0f, 58, ColorUtils.clearColor, drawSize, drawScope)
                                    // Translating by the negated bounds origin maps the outline's
                                    // top-left corner to pixel (0, 0) of the bitmap; the finally
                                    // block undoes it.
                                    val offsetX = -left
                                    val offsetY = -top
                                    (drawContext.transform as DrawTransformResult).translate(offsetX, offsetY)
                                    try {
                                        // The outline is stroked at twice the border width; a
                                        // stroke is centred on the path, so it reaches the full
                                        // width inward.
                                        val stroke = Stroke(doubledWidth, 0f, 0, 0, null, 30)
                                        DrawScope.drawPathDefault(drawScope, outline.path, brush, 0f, stroke, 52)
                                        // Scales by one pixel more than the size on each axis,
                                        // about the centre; a bitmap 100 pixels wide gives
                                        // 101/100, which is 1.01.
                                        val scaleX = (java.lang.Float.intBitsToFloat((drawScope.size() shr 32).toInt()) + 1f) /
                                            java.lang.Float.intBitsToFloat((drawScope.size() shr 32).toInt())
                                        val scaleY = (java.lang.Float.intBitsToFloat((drawScope.size() and 4294967295L).toInt()) + 1f) /
                                            java.lang.Float.intBitsToFloat((drawScope.size() and 4294967295L).toInt())
                                        val center = drawScope.center()
                                        val previousContextSize = drawContext.size()
                                        // The canvas save and the context size are restored in a
                                        // finally block, so a failing draw leaves the scaled state
                                        // undone.
                                        drawContext.canvas().save()
                                        try {
                                            (drawContext.transform as DrawTransformResult).scale(scaleX, scaleY, center)
                                            DrawScope.drawPathDefault(drawScope, borderPath, brush, 0f, null, 28)
                                        } finally {
                                            drawContext.canvas().restore()
                                            drawContext.setSize(previousContextSize)
                                        }
                                    } finally {
                                        (drawContext.transform as DrawTransformResult).translate(-offsetX, -offsetY)
                                    }
                                    // The bitmap canvas and all four saved draw parameters are
                                    // restored here, so the shared draw scope is left as it was
                                    // found.
                                    targetCanvas.restore()
                                    drawParams.density = previousDensity
                                    drawParams.layoutDirection = previousLayoutDirection
                                    drawParams.canvas = previousCanvas
                                    drawParams.size = previousSize
                                    // Prepares the bitmap and stores it in bitmapRef before the
                                    // cached draw, which uses that reference, is registered.
                                    targetBitmap.bitmap.prepareToDraw()
                                    bitmapRef.a = targetBitmap
                                    scope.onDraw(
                                        CachedBorderDraw(
                                            rect,
                                            bitmapRef,
                                            bitmapSize,
                                            colorFilter,
                                        ),
                                    )
                                }
                            }
                            is RoundedOutline -> {
                                val brush = node.brush
                                val roundRect = outline.roundRect
                                // A simple round rect is drawn from its top-left radius with a
                                // stroke of the clamped width, inset by half the width.
                                if (RoundRectUtils.isSimple(roundRect)) {
                                    val cornerRadius = roundRect.topLeftRadius
                                    val stroke = Stroke(clampedWidth, 0f, 0, 0, null, 30)
                                    scope.onDraw(RoundedBorderDraw(isDotted, brush, cornerRadius, halfWidth, clampedWidth, insetOffset, insetSize, stroke))
                                } else {
                                    // Any other round rect is turned into a path: the outer shape,
                                    // minus an inner one unless the border is dotted.
                                    if (node.cache == null) {
                                        node.cache = BorderCache()
                                    }
                                    val cache = node.cache!!
                                    val borderPath: PathHolder = cache.path ?: PathFactory.create().also { cache.path = it }
                                    borderPath.reset()
                                    PathHolder.addRoundRect(borderPath, roundRect)
                                    if (!isDotted) {
                                        // A new inner path is made on each call; unlike the outer
                                        // path, it is not kept in the cache.
                                        val innerPath = PathFactory.create()
                                        val innerWidth = roundRect.width() - clampedWidth
                                        val innerHeight = roundRect.height() - clampedWidth
                                        // Each corner radius is shrunk by the border width so that
                                        // the inner curve follows the outer one.
                                        val topLeftRadius = BorderMath.shrinkCornerRadius(clampedWidth, roundRect.topLeftRadius)
                                        val topRightRadius = BorderMath.shrinkCornerRadius(clampedWidth, roundRect.topRightRadius)
                                        val bottomLeftRadius = BorderMath.shrinkCornerRadius(clampedWidth, roundRect.bottomLeftRadius)
                                        val bottomRightRadius = BorderMath.shrinkCornerRadius(clampedWidth, roundRect.bottomRightRadius)
                                        PathHolder.addRoundRect(
                                            innerPath,
                                            RoundedBounds(clampedWidth, clampedWidth, innerWidth, innerHeight, topLeftRadius, topRightRadius, bottomRightRadius, bottomLeftRadius),
                                        )
                                        borderPath.op(borderPath, innerPath, 0)
                                    }
                                    // The resulting ring, or the full shape when dotted, is handed
                                    // to onDraw together with the brush.
                                    scope.onDraw(
                                        g_2(21, borderPath, brush),
                                    )
                                }
                            }
                            else -> {
                                // Only a rectangle outline goes past this check; any other outline
                                // type ends in the throw.
                                if (outline !is RectangleOutline) {
                                    throw j1_2(0)
                                }
                                val brush = node.brush
                                // A dotted rectangle is filled over the whole size from the
                                // origin; otherwise it is stroked at the clamped width, using the
                                // half-width inset offset and shrunk size.
                                val topLeft = if (isDotted) 0L else insetOffset
                                val rectSize = if (isDotted) scope.params.size() else insetSize
                                val style: DrawStyle =
                                    if (isDotted) DrawStyles.fill else Stroke(clampedWidth, 0f, 0, 0, null, 30)
                                scope.onDraw(RectBorderDraw(brush, topLeft, rectSize, style))
                            }
                        }
                    } else {
                        // Used when the width or size check fails, so nothing from the border is
                        // drawn.
                        scope.onDraw(DrawLambda(27))
                    }
                result
            }
        }
    }
}
