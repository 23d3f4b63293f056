/*
 * Wraps one of many unrelated helper objects behind a single class: an integer kind records which
 * role an instance plays, and target holds the object that role works on. Each secondary
 * constructor fixes the kind and builds or receives the matching target. Every method then casts
 * target to the one type it needs, so calling a method on an instance built for a different role
 * ends in a ClassCastException. The roles include connection-pool cleanup, profile-install result
 * logging, a depth-sorted node set, keyboard and focus handling, event dispatch, a two-level
 * cache, a versioned state flow, zoom content sizing, a declaration renderer visitor, a character
 * trie and a rope rebalancing stack.
 */
package app.compat

import accessibility.NodeInfo
import accessibility.NodeProviderBridge
import aliases.ExpandedTypeAlias
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.autofill.AutofillManager
import android.view.inputmethod.InputMethodManager
import androidx.datastore.preferences.protobuf.j1_2
import androidx.lifecycle.z_2
import androidx.profileinstaller.ProfileInstallReceiver
import builtins.BuiltInNames
import builtins.BuiltIns
import bytes.ByteSeq
import bytes.RopeByteSeq
import checks.Invariants
import collection.LongArrayList
import config.ConfigSection
import config.DefaultConfig
import coroutine.CoroutineCalls
import coroutine.StartMode
import data.AppRepository
import decl.ClassDecl
import decl.DeclKind
import decl.DeclModality
import decl.DeclVisitor
import decl.FunctionDecl
import decl.TypeAliasDecl
import declimpl.AccessorDeclImpl
import declimpl.ClassDeclImpl
import declimpl.ConstructorDeclImpl
import declimpl.FunctionDeclImpl
import declimpl.GetterDeclImpl
import declimpl.ModuleDeclImpl
import declimpl.PackageFragmentDeclImpl
import declimpl.PackageViewDeclImpl
import declimpl.PropertyDeclImpl
import declimpl.SetterDeclImpl
import declimpl.SimpleDeclImpl
import declimpl.TypeAliasDeclImpl
import declimpl.TypeParameterDeclImpl
import declimpl.ValueParameterDeclImpl
import dispatch.EventQueue
import errors.Errors
import flags.FlagState
import flows.StateCollector
import flows.ToolbarBlock
import format.FormatKey
import format.FormatReader
import graph.NeighborProvider
import guards.Guards
import host.HostActivity
import keyboard.ImeController
import layout.DepthSortedSet
import layout.LayoutNode
import layout.NodeOps
import mapping.ClassMapper
import motion.MotionSpec
import naming.RawQualifiedName
import naming.SpecialNames
import platform.IoUtil
import platform.NamedThreadFactory
import pool.ConnectionPool
import pool.PooledConnection
import profile.InstallResultListener
import renderer.AccessorPolicy
import renderer.DeclRenderer
import renderer.ModifierKind
import renderer.RendererConstants
import renderer.RendererLambda
import renderer.RendererOptions
import resolve.DescriptorChecks
import schema.SchemaDescriptor
import shared.SuspendBlock
import shared.TaggedRunnable
import sizes.SizeConversions
import source.Emitter
import stream.InputSource
import support.DefaultCurve
import tasks.TaskRunner
import threading.MainThread
import toolbar.ToolbarNode
import toolbarapi.ToolbarController
import toolbarapi.ToolbarLocals
import trie.CharTreeNode
import types.TypeRef
import units.DensityScale
import units.SizeValue
import util.SequenceOps
import zoomengine.ZoomEngine
import app.logging2.LogLevel
import zoomlog.ZoomSizes
import zoomui.ZoomableBinding
import java.net.Socket
import java.util.ArrayList
import java.util.Arrays
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.Stack
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.max
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow

open class TaggedAdapter(
    @JvmField val kind: Int,
    @JvmField var target: Any?
) : EventReceiver, InstallResultListener, NeighborProvider, DeclVisitor {

    constructor(section: ConfigSection, map: LinkedHashMap<*, *>) : this(20, section)

    /**
     * Kind i picks the empty container placed in target: 18 gives the DepthSortedSet used by
     * addNode, removeNode and toString; 21 gives the Stack used by pushBytes; 17 gives the pool
     * used by closeConnections. Kind 22 leaves target null, and any kind not listed gets a
     * ConcurrentHashMap with initial capacity 16, the shape that lookupCached reads.
     */
    constructor(i: Int, marker: Byte) : this(i, null) {
        when (i) {
            // The bridge is handed this adapter itself, so the adapter and its target refer to
            // each other.
            11 -> target = NodeProviderBridge(this)
            16 -> {
                val set = HashSet<Any>()
                target = set
            }
            17 -> {
                val pool = ConnectionPool(TaskRunner.INSTANCE)
                target = pool
            }
            // Nodes in the set are kept in the order given by NodeOps.DEPTH_COMPARATOR.
            18 -> target = DepthSortedSet(NodeOps.DEPTH_COMPARATOR)
            21 -> target = Stack<Any>()
            22 -> {}
            23 -> target = AtomicReference<Any?>(null)
            29 -> target = LinkedHashSet<Any>()
            else -> target = ConcurrentHashMap<Any, Any>(16)
        }
    }

    /**
     * Kind 27 holds a MotionSpec built from the default curve and the given density.
     */
    constructor(density: DensityScale) : this(27, MotionSpec(DefaultCurve.INSTANCE, density))

    /**
     * The FlagState is built in the body because Kotlin does not allow this to be passed in the
     * arguments of a delegating constructor call.
     */
    constructor(flag: Boolean) : this(1, null) {
        target = FlagState(this, flag)
    }

    /**
     * On API 30 and above the target is an ImeController for the view. Below that it is a nested
     * adapter of kind 5 that holds the view, and that adapter's hideKeyboard and requestFocus take
     * the View-based paths.
     */
    constructor(view: View) : this(6, null) {
        if (Build.VERSION.SDK_INT >= 30) {
            val controller = ImeController(5, view)
            controller.view = view
            target = controller
        } else {
            target = TaggedAdapter(5, view)
        }
    }

    constructor(repository: AppRepository) : this(3, repository)

    /**
     * Kind 4 starts with an empty CopyOnWriteArrayList, whose iterators work on a snapshot and do
     * not throw when the list is changed during iteration.
     */
    constructor(host: HostActivity) : this(4, CopyOnWriteArrayList<Any>()) {
        HashMap<Any, Any>()
    }

    /**
     * Fills a new LongArrayList from values; a null array gives an empty list with capacity 16.
     * For values [5, 6, 7] the copy has size 3, the list is created with capacity 3, and the three
     * longs are inserted at index list.size before size grows by 3.
     */
    constructor(values: LongArray?) : this(13, null) {
        val list: LongArrayList
        if (values != null) {
            // The caller's array is copied first, so later writes to it do not reach the list.
            val copy = values.copyOf()
            list = LongArrayList(copy.size)
            val index = list.size
            // A negative insertion index is rejected through Errors.throwOutOfRange before any
            // array is touched.
            if (index < 0) {
                Errors.throwOutOfRange("")
            }
            if (copy.size != 0) {
                val required = copy.size + index
                val content = list.content
                // Growth takes the larger of the exact need and one and a half times the current
                // capacity. With capacity 4 and 5 slots required, the new capacity is max(5, 6) =
                // 6.
                if (content.size < required) {
                    list.content = content.copyOf(max(required, content.size * 3 / 2))
                }
                val array = list.content
                val size = list.size
                // When inserting before existing elements, the tail is first shifted right by the
                // number of new values. When index equals size nothing is moved.
                if (index != size) {
                    array.copyInto(array, copy.size + index, index, size)
                }
                // The new values are copied into the gap, and size is raised only after the data
                // is in place.
                copy.copyInto(array, index, 0, copy.size)
                list.size += copy.size
            }
        } else {
            list = LongArrayList(16)
        }
        target = list
    }

    /**
     * Kind 10 holds a FormatReader over the source that uses DefaultConfig.INSTANCE.
     */
    constructor(source: InputSource) : this(10, FormatReader(source, DefaultConfig.INSTANCE))

    /**
     * This pool has no core threads and no upper thread limit, and idle threads exit after 60
     * seconds. The SynchronousQueue holds no tasks, so each submitted task goes straight to an
     * idle thread, or a new thread is started when none is idle.
     */
    constructor(threadFactory: NamedThreadFactory) : this(
        26,
        ThreadPoolExecutor(0, Int.MAX_VALUE, 60L, TimeUnit.SECONDS, SynchronousQueue(), threadFactory)
    )

    /**
     * Kind 19 holds a state flow of count zeros that bumpTableVersions later increments.
     */
    constructor(count: Int) : this(19, MutableStateFlow(IntArray(count)))

    /**
     * These callbacks do nothing: onNotify ignores its arguments and both lookups return null for
     * every id.
     */
    fun onNotify(id: Int, info: NodeInfo?, key: String?, extras: Bundle?) {}

    fun findSession(id: Int): NodeInfo? {
        return null
    }

    fun findSessionByIndex(focus: Int): NodeInfo? {
        return null
    }

    /**
     * Removes every pooled connection that has no calls in progress and closes its socket;
     * connections with active calls stay in the pool.
     */
    fun closeConnections() {
        val pool = target as ConnectionPool
        val iterator = pool.connections.iterator()
        while (iterator.hasNext()) {
            val connection = iterator.next() as PooledConnection
            // The check on calls, the removal and the flag change all happen under the
            // connection's own lock, so they see a consistent calls list. The socket is only read
            // here and returned out of the block.
            val socket: Socket? = synchronized(connection) {
                if (connection.calls.isEmpty()) {
                    iterator.remove()
                    connection.noNewExchanges = true
                    // The !! throws a NullPointerException if an idle connection has no socket.
                    connection.socket!!
                } else {
                    null
                }
            }
            // The socket is closed after the lock is released, so socket I/O never runs while the
            // connection is locked.
            if (socket != null) {
                IoUtil.closeQuietly(socket)
            }
        }
        // Once no connections remain, all work scheduled on the cleanup queue is cancelled.
        if (pool.connections.isEmpty()) {
            pool.cleanupQueue.cancelAll()
        }
    }

    /**
     * Forwards the view, its virtual child id i and the visibility flag z1 to the AutofillManager
     * held in target.
     */
    fun notifyVisibilityChanged(view: View, i: Int, z1: Boolean) {
        (target as AutofillManager).notifyViewVisibilityChanged(view, i, z1)
    }

    /**
     * Always reports that the action was not performed.
     */
    fun performAction(id: Int, action: Int, arguments: Bundle?) = false

    /**
     * Writes the compressed-profile diagnostic as a debug log under the ProfileInstaller tag.
     */
    override fun logCompressedDiagnostic() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    /**
     * Maps the result code to its name; 9 and any code not listed map to an empty string. The code
     * is then always passed to the receiver's setResultCode, whichever log level was used.
     */
    override fun onInstallResult(code: Int, extra: Any?) {
        val message = when (code) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        // Codes 6, 7 and 8 are logged as errors with extra as the attached throwable. In that case
        // extra must be null or a Throwable, or the cast throws.
        if (code != 6 && code != 7 && code != 8) {
            Log.d("ProfileInstaller", message)
        } else {
            Log.e("ProfileInstaller", message, extra as Throwable?)
        }
        (target as ProfileInstallReceiver).setResultCode(code)
    }

    /**
     * Detached nodes are reported through Invariants.fail before the set is touched. The method
     * returns whatever the set's remove returns.
     */
    fun removeNode(node: LayoutNode): Boolean {
        if (!node.isAttached()) {
            Invariants.fail("DepthSortedSet.remove called on an unattached node")
        }
        return (target as DepthSortedSet).remove(node)
    }

    /**
     * Uses the same attachment check as removeNode, so only attached nodes are meant to enter the
     * depth-ordered set.
     */
    fun addNode(node: LayoutNode) {
        if (!node.isAttached()) {
            Invariants.fail("DepthSortedSet.add called on an unattached node")
        }
        (target as DepthSortedSet).add(node)
    }

    /**
     * Returns silently when target is null. Otherwise it asks the input method service to hide the
     * soft keyboard for the view's window, with flags 0.
     */
    fun hideKeyboard() {
        val view = target as View? ?: return
        val context = view.context
        val manager = context.getSystemService("input_method") as InputMethodManager
        manager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Kind 5 works on a plain View. Every other kind treats target as a ToolbarNode and starts a
     * toolbar coroutine for it.
     */
    fun requestFocus() {
        if (kind == 5) {
            val b = target as View? ?: return
            // A view in edit mode or one that edits text takes focus itself. Otherwise the view
            // that already has focus in the root is used, and the android.R.id.content view is the
            // fallback.
            var focusedView = if (b.isInEditMode || b.onCheckIsTextEditor()) {
                b.requestFocus()
                b
            } else {
                b.rootView.findFocus()
            }
            if (focusedView == null) {
                focusedView = b.rootView.findViewById(android.R.id.content)
            }
            // The z_2 runnable is posted only when the chosen view's window has focus; otherwise
            // nothing is scheduled.
            if (focusedView != null && focusedView.hasWindowFocus()) {
                focusedView.post(z_2(4, focusedView))
            }
        } else {
            // A null target is reported through Guards.throwIllegalState, and the throw of j1_2
            // after it ends the branch either way.
            val node = target as ToolbarNode?
            if (node == null) {
                Guards.throwIllegalState("ToolbarRequester is not initialized.")
                throw j1_2(0)
            }
            // A new job starts only for an attached node with no job or an inactive one. The job
            // is stored on the node, so repeated calls while it runs do not launch a second one.
            if (node.isAttached) {
                val job = node.job
                if (job == null || !job.isActive) {
                    // The controller is looked up from ToolbarLocals.CONTROLLER at the node's
                    // position; when there is none, no job is launched.
                    val controller = NodeOps.currentValueOf(node, ToolbarLocals.CONTROLLER) as ToolbarController?
                    if (controller != null) {
                        node.job = CoroutineCalls.launchTask(
                            node.getCoroutineScope(), null, StartMode.UNDISPATCHED, ToolbarBlock(
                                node, controller, null, 2
                            ), 1
                        )
                    }
                }
            }
        }
    }

    /**
     * Passes the event to the router's queue together with a TaggedRunnable wrapping it. The key
     * argument is the event itself when it is a KeyedUiEvent and null otherwise.
     */
    override fun dispatchEvent(event: UiEvent) {
        val router = (target as EventHost).router
        val queue = router.queue as EventQueue
        val keyed = event as? KeyedUiEvent
        queue.post(keyed, TaggedRunnable(4, event))
    }

    /**
     * Kind 18 shows the contents of the depth-sorted set; every other kind uses the default Object
     * text.
     */
    override fun toString(): String {
        return when (kind) {
            18 -> (target as DepthSortedSet).toString()
            else -> super.toString()
        }
    }

    /**
     * Reads a two-level cache: the outer map is keyed by schema descriptor and the inner map by
     * format key. A miss at either level yields null.
     */
    fun lookupCached(descriptor: SchemaDescriptor, formatKey: FormatKey?): Any? {
        val key = (target as ConcurrentHashMap<*, *>)[descriptor]
        val map = key as Map<*, *>?
        val back = map?.get(formatKey)
        return back ?: null
    }

    /**
     * An empty set returns early, so no new array is set and collectors see no emission.
     */
    fun bumpTableVersions(tableIds: Set<Int>) {
        if (tableIds.isEmpty()) return
        // A compare-and-set loop retries when another writer replaced the array between the read
        // and the write, so no increment is lost.
        val flow = target as MutableStateFlow<IntArray>
        while (true) {
            val current = flow.value
            // A fresh array is always built: StateFlow compares values with equals, and arrays
            // compare by identity, so changing the old array in place would not be seen as a new
            // value. For [0, 2, 5] and ids {1} the result is [0, 3, 5]. Ids outside the array's
            // range are ignored.
            val next = IntArray(current.size) { i ->
                if (i in tableIds) current[i] + 1 else current[i]
            }
            if (flow.compareAndSet(current, next)) break
        }
    }

    /**
     * Decodes the packed long into a size and publishes it to contentSizeState, then turns it into
     * an integer size for the engine.
     */
    fun updateContentSize(l: Long) {
        val state = (target as ZoomableBinding).state
        val size = SizeConversions.toSize(l)
        state.contentSizeState.value = SizeValue(size)
        val engine = state.engine
        val originSize = SizeConversions.toIntSize(size)
        // MainThread.check runs before the engine is read or changed.
        MainThread.check()
        // The engine is updated, logged and notified only when the integer size really changed, so
        // repeated identical sizes cause no change event.
        if (!ZoomSizes.isSame(engine.contentOriginSize, originSize)) {
            engine.contentOriginSize = originSize
            val logger = engine.logger
            val level = LogLevel.Debug
            // The debug message is built only when Debug is at or above the logger's minimum
            // level.
            if (level.compareTo(logger.minLevel) >= 0) {
                val message = "ZoomableState. contentOriginSize=" + ZoomSizes.describe(originSize)
                logger.pipeline.log(level, logger.tag, message)
            }
            ZoomEngine.onChanged(engine, "contentOriginSizeChanged")
        }
    }

    /**
     * Suspends for as long as the collector receives values. A StateFlow's collect never completes
     * normally, so this returns only through cancellation or an exception.
     */
    suspend fun collectState(collector: StateCollector) {
        val flow: SharedFlow<Any?> = target as MutableStateFlow<Any?>
        flow.collect(collector)
    }

    /**
     * Builds a function signature in a fixed order. The prefix (modifiers, "fun", type parameters,
     * receiver) is written only when the renderer does not start from the name. Then come the
     * name, value parameters, receiver after the name, return type and where suffix.
     */
    fun renderFunctionImpl(function: FunctionDecl, sb: StringBuilder) {
        val renderer = target as DeclRenderer
        val options = renderer.options
        val properties = RendererOptions.PROPERTIES

        if (!renderer.startsFromName()) {
            // When startFromDeclarationKeyword yields true, the modifiers before "fun" are skipped
            // but the keyword is still written.
            if (!(options.startFromDeclarationKeyword.a(properties[5], options) as Boolean)) {
                renderer.renderContextReceivers(sb, function.getContextReceiverParameters())
                renderer.renderAnnotations(sb, function, null)
                renderer.renderVisibility(function.getVisibility(), sb)
                renderer.renderModalityForCallable(sb, function)

                if (options.fullModifiers.a(properties[44], options) as Boolean) {
                    renderer.renderMemberModifiers(function, sb)
                }

                renderer.renderOverride(sb, function)

                if (options.fullModifiers.a(properties[44], options) as Boolean) {
                    // "operator" and "infix" are shown only when no overridden function has them, unless the options ask for them anyway
                    val isOperator = function.isOperator() &&
                        (function.getOverriddenDescriptors().none { (it as FunctionDecl).isOperator() } ||
                            options.renderOverriddenModifiers.a(RendererOptions.PROPERTIES[39], options) as Boolean)
                    val isInfix = function.isInfix() &&
                        (function.getOverriddenDescriptors().none { (it as FunctionDecl).isInfix() } ||
                            options.renderOverriddenModifiers.a(RendererOptions.PROPERTIES[39], options) as Boolean)
                    // Modifiers always appear in the order tailrec, suspend, inline, infix,
                    // operator, each only when its flag holds.
                    renderer.renderModifier(sb, function.isTailrec(), "tailrec")
                    renderer.renderModifier(sb, function.isSuspend(), "suspend")
                    renderer.renderModifier(sb, function.isInline(), "inline")
                    renderer.renderModifier(sb, isInfix, "infix")
                    renderer.renderModifier(sb, isOperator, "operator")
                } else {
                    renderer.renderModifier(sb, function.isSuspend(), "suspend")
                }

                renderer.renderMemberKind(sb, function)

                // In verbose mode, two hidden-resolution flags are written as inline block
                // comments before the keyword.
                if (renderer.isVerbose()) {
                    if (function.isHiddenToOvercomeSignatureClash()) {
                        sb.append("/*isHiddenToOvercomeSignatureClash*/ ")
                    }

                    if (function.isHiddenForResolutionEverywhereBesideSupercalls()) {
                        sb.append("/*isHiddenForResolutionEverywhereBesideSupercalls*/ ")
                    }
                }
            }

            sb.append(renderer.renderKeyword("fun"))
            sb.append(" ")

            val structure = function.getTypeParameters()

            renderer.renderTypeParameters(structure, sb, true)
            renderer.renderReceiver(sb, function)
        }

        renderer.renderName(function, sb, true)

        val extensions = function.getValueParameters()

        renderer.renderValueParameters(extensions, function.hasSynthesizedParameterNames(), sb)

        renderer.renderReceiverAfterName(sb, function)

        val returnType = function.getReturnType()

        // With withoutReturnType no return type is written. With renderUnitReturnType off, a Unit
        // or null return type is left out, so a function returning Unit prints no ": Unit". With
        // it on, ": " is always written and a null type shows as [NULL].
        if (!(options.withoutReturnType.a(properties[10], options) as Boolean)) {
            if (!(options.renderUnitReturnType.a(properties[9], options) as Boolean) && returnType != null) {
                if (!BuiltIns.isTypeOf(returnType, BuiltInNames.UNIT)) {
                    sb.append(": ")
                    sb.append(renderer.renderType(returnType))
                }
            } else {
                sb.append(": ")
                sb.append(if (returnType == null) "[NULL]" else renderer.renderType(returnType))
            }
        }

        val params = function.getTypeParameters()

        renderer.renderWhereSuffix(sb, params)
    }

    /**
     * Chooses accessor output by the ordinal of the accessor policy. Ordinal 0 writes modifiers,
     * then "getter for" or "setter for", then the owning property. Ordinal 1 renders the accessor
     * like a function. Ordinal 2 writes nothing, and any other ordinal throws j1_2.
     */
    fun renderAccessor(accessor: AccessorDeclImpl, sb: StringBuilder, label: String) {
        val renderer = target as DeclRenderer
        val options = renderer.options

        when ((options.accessorPolicy.a(RendererOptions.PROPERTIES[32], options) as AccessorPolicy).ordinal) {
            0 -> {
                renderer.renderMemberModifiers(accessor, sb)
                sb.append("$label for ")
                val property = accessor.getCorrespondingProperty()
                DeclRenderer.renderProperty(renderer, property, sb)
            }

            1 -> {
                renderFunctionImpl(accessor, sb)
            }

            2 -> {}
            else -> throw j1_2(0)
        }
    }

    /**
     * Renders a constructor into the StringBuilder passed as data and returns Unit, as every
     * visitor method here does.
     */
    override fun renderConstructor(constructor: ConstructorDeclImpl, data: Any?): Any? {
        val isPrimary = constructor.primary
        val sb = data as StringBuilder
        val renderer = target as DeclRenderer

        renderer.renderAnnotations(sb, constructor, null)

        val options = renderer.options
        val properties = RendererOptions.PROPERTIES

        // Visibility is left out only for a constructor of a sealed class while
        // sealedConstructorVisibility is off.
        val visibilityRendered = if ((options.sealedConstructorVisibility.a(properties[13], options) as Boolean) ||
            constructor.getConstructedClass().getModality() != DeclModality.SEALED
        ) {
            renderer.renderVisibility(constructor.getVisibility(), sb)
        } else {
            false
        }

        renderer.renderMemberKind(sb, constructor)

        // The "constructor" keyword is written when forced by the option, for every secondary
        // constructor, and whenever renderVisibility returned true, because Kotlin requires the
        // keyword once a primary constructor carries a modifier.
        val flag = (options.alwaysRenderConstructorKeyword.a(properties[40], options) as Boolean) ||
            !isPrimary || visibilityRendered

        if (flag) {
            sb.append(renderer.renderKeyword("constructor"))
        }

        val owner = constructor.getContainingDeclaration()

        // The class name and the constructor's type parameters appear only with
        // renderConstructorClassName; the space before the name is added only when the keyword was
        // written.
        if (options.renderConstructorClassName.a(properties[25], options) as Boolean) {
            if (flag) {
                sb.append(" ")
            }
            renderer.renderName(owner, sb, true)
            renderer.renderTypeParameters(constructor.getTypeParameters(), sb, false)
        }

        val list = constructor.getValueParameters()

        renderer.renderValueParameters(list, constructor.hasSynthesizedParameterNames(), sb)

        // For a secondary constructor this appends a " : this(...)" call to the primary one,
        // listing only primary parameters that have no default value and are not vararg. A primary
        // constructor (a, b = 0, vararg c) yields one entry, for a. When no parameter qualifies,
        // nothing is appended.
        if ((options.renderPrimaryDelegation.a(properties[15], options) as Boolean) && !isPrimary) {
            val primaryConstructor = owner.getPrimaryConstructor()

            if (primaryConstructor != null) {
                val parameters = (primaryConstructor as FunctionDeclImpl).getValueParameters()

                val withoutDefaults = ArrayList<Any?>()
                for (parameter in parameters) {
                    val element = parameter as ValueParameterDeclImpl
                    if (!element.declaresDefaultValue() && element.varargElementType == null) {
                        withoutDefaults.add(parameter)
                    }
                }

                if (withoutDefaults.isNotEmpty()) {
                    sb.append(" : ")
                    sb.append(renderer.renderKeyword("this"))
                    val joinToString = withoutDefaults.joinToString(
                        ", ", "(", ")",
                        transform = RendererConstants.VALUE_PARAMETER_TEXT
                    )
                    sb.append(joinToString)
                }
            }
        }

        // The where suffix follows the same option as the class name, so constraints are shown
        // only when type parameters were.
        if (options.renderConstructorClassName.a(RendererOptions.PROPERTIES[25], options) as Boolean) {
            renderer.renderWhereSuffix(sb, constructor.getTypeParameters())
        }

        return Unit
    }

    /**
     * Writes the given type parameter through renderTypeParameter with its flag set to true.
     */
    override fun renderReceiver(parameter: TypeParameterDeclImpl, data: Any?): Any? {
        val sb = data as StringBuilder
        val renderer = target as DeclRenderer
        renderer.renderTypeParameter(parameter, sb, true)
        return Unit
    }

    /**
     * The "setter" label is the text renderAccessor shows under policy 0.
     */
    override fun renderSetter(setter: SetterDeclImpl, data: Any?): Any? {
        renderAccessor(setter, data as StringBuilder, "setter")
        return Unit
    }

    override fun renderGetter(getter: GetterDeclImpl, data: Any?): Any? {
        renderAccessor(getter, data as StringBuilder, "getter")
        return Unit
    }

    /**
     * Visitor entry for functions; like the other visitor methods, it requires data to be a
     * StringBuilder.
     */
    override fun renderFunction(function: FunctionDecl, data: Any?): Any? {
        renderFunctionImpl(function, data as StringBuilder)
        return Unit
    }

    /**
     * Collects the class declarations behind a class's supertypes, each passed through the
     * ClassMapper and kept unchanged when the mapper returns null. Supertypes whose declaration is
     * missing, or whose original is not a ClassDecl, are skipped.
     */
    override fun findSupertypeClasses(item: Any?): Iterable<*> {
        val mapper = target as ClassMapper
        val supertypes = (item as ClassDecl).getTypeConstructor().getSupertypes()
        val list = ArrayList<ClassDecl>()
        for (type in supertypes as Iterable<TypeRef>) {
            val declaration = type.getConstructor().getDeclaration()
            val original = declaration?.getOriginal()
            val classDecl = original as? ClassDecl
            var mapped: ClassDecl? = null
            if (classDecl != null) {
                mapped = mapper.mapClass(classDecl) ?: classDecl
            }
            if (mapped != null) {
                list.add(mapped)
            }
        }
        return list
    }

    /**
     * Writes one value parameter, with both boolean flags set to true.
     */
    override fun renderParameter(parameter: ValueParameterDeclImpl, data: Any?): Any? {
        val renderer = target as DeclRenderer
        renderer.renderValueParameter(parameter, true, data as StringBuilder, true)
        return Unit
    }

    /**
     * Writes the module's name through the renderer, with its flag set to true.
     */
    override fun renderDeclaration(data: Any?, module: ModuleDeclImpl): Any? {
        val renderer = target as DeclRenderer
        renderer.renderName(module, data as StringBuilder, true)
        return Unit
    }

    /**
     * Writes annotations, the declared visibility, modifiers, "typealias", the name, declared and
     * captured type parameters and then " = " with the underlying type. The alias must also be an
     * ExpandedTypeAlias, or the cast throws.
     */
    override fun renderTypeAlias(typeAlias: TypeAliasDeclImpl, data: Any?): Any? {
        val sb = data as StringBuilder
        val renderer = target as DeclRenderer

        renderer.renderAnnotations(sb, typeAlias, null)

        val visibility = typeAlias.declaredVisibility
        renderer.renderVisibility(visibility, sb)
        renderer.renderMemberModifiers(typeAlias, sb)
        sb.append(renderer.renderKeyword("typealias"))
        sb.append(" ")
        renderer.renderName(typeAlias, sb, true)
        val typeParameters = typeAlias.getDeclaredTypeParameters()
        renderer.renderTypeParameters(typeParameters, sb, false)
        renderer.renderCapturedTypeParameters(typeAlias, sb)

        val underlying = (typeAlias as ExpandedTypeAlias).getUnderlyingType()

        sb.append(" = ").append(renderer.renderType(underlying))

        return Unit
    }

    /**
     * Appends the raw name with no keyword or name formatting.
     */
    override fun renderName(declaration: SimpleDeclImpl, data: Any?): Any? {
        (data as StringBuilder).append(declaration.getName())
        return Unit
    }

    override fun renderNamedDescriptor(property: PropertyDeclImpl, data: Any?): Any? {
        val sb = data as StringBuilder
        DeclRenderer.renderProperty(target as DeclRenderer, property, sb)
        return Unit
    }

    /**
     * The qualified name is split into path segments and rendered. For the root package the text
     * is empty, so only the keyword is written and no trailing space is added.
     */
    override fun renderPackageFragment(fragment: PackageFragmentDeclImpl, data: Any?): Any? {
        val sb = data as StringBuilder
        val renderer = target as DeclRenderer
        val fqName = fragment.fqName
        sb.append(renderer.renderKeyword("package-fragment"))
        val text = renderer.renderFqName(SequenceOps.toList(RawQualifiedName.pathSegments(fqName.raw)))
        if (text.length > 0) {
            sb.append(" ")
            sb.append(text)
        }
        // With renderContainers, the containing declaration follows " in ", rendered with its flag
        // set to false.
        if (renderer.options.renderContainers()) {
            val suffix = sb.append(" in ")
            renderer.renderName(fragment.getContainingDeclaration(), suffix, false)
        }
        return Unit
    }

    /**
     * Works like renderPackageFragment, but the container shown is the view's module, after " in
     * context of ".
     */
    override fun renderPackage(packageView: PackageViewDeclImpl, data: Any?): Any? {
        val sb = data as StringBuilder
        val renderer = target as DeclRenderer

        val fqName = packageView.fqName

        val prefix = renderer.renderKeyword("package")

        sb.append(prefix)

        val str = renderer.renderFqName(SequenceOps.toList(RawQualifiedName.pathSegments(fqName.raw)))

        if (str.length > 0) {
            sb.append(" ")
            sb.append(str)
        }

        if (renderer.options.renderContainers()) {
            val suffix = sb.append(" in context of ")
            renderer.renderName(packageView.module, suffix, false)
        }

        return Unit
    }

    /**
     * Renders a class-like declaration. The prefix and keyword are written unless the renderer
     * starts from the name. The name comes next, then, except for enum entries, type parameters,
     * the inline primary constructor, supertypes and the where suffix.
     */
    override fun renderClassifier(klass: ClassDeclImpl, data: Any?): Any? {
        val sb = data as StringBuilder
        val renderer = target as DeclRenderer
        val options = renderer.options

        val isEnumEntry = klass.getKind() == DeclKind.ENUM_ENTRY

        if (!renderer.startsFromName()) {
            renderer.renderContextReceivers(sb, klass.getContextReceivers())
            renderer.renderAnnotations(sb, klass, null)

            // Enum entries never show visibility.
            if (!isEnumEntry) {
                renderer.renderVisibility(klass.getVisibility(), sb)
            }

            // Modality is skipped for an abstract interface and for a final singleton kind, since
            // both match what the declaration kind already implies; implicitModality is passed for
            // every other case.
            if ((klass.getKind() != DeclKind.INTERFACE || klass.getModality() != DeclModality.ABSTRACT) &&
                (!klass.getKind().isSingleton() || klass.getModality() != DeclModality.FINAL)
            ) {
                val modality = klass.getModality()
                renderer.renderModality(modality, sb, DeclRenderer.implicitModality(klass))
            }

            renderer.renderMemberModifiers(klass, sb)

            // Each of these modifiers is written only when the renderer's modifier set includes it
            // and the class has that property.
            renderer.renderModifier(sb, renderer.getModifiers().contains(ModifierKind.INNER) && klass.isInner(), "inner")
            renderer.renderModifier(sb, renderer.getModifiers().contains(ModifierKind.DATA) && klass.isData(), "data")
            renderer.renderModifier(sb, renderer.getModifiers().contains(ModifierKind.INLINE) && klass.isInline(), "inline")
            renderer.renderModifier(sb, renderer.getModifiers().contains(ModifierKind.VALUE) && klass.isValue(), "value")
            renderer.renderModifier(sb, renderer.getModifiers().contains(ModifierKind.FUN) && klass.isFun(), "fun")

            val keyword = if (klass is TypeAliasDecl) {
                "typealias"
            } else if (klass.isCompanionObject()) {
                "companion object"
            } else {
                // The keyword comes from the kind's ordinal; an ordinal outside 0 to 5 throws
                // j1_2.
                when (klass.getKind().ordinal) {
                    0 -> "class"
                    1 -> "interface"
                    2 -> "enum class"
                    3 -> "enum entry"
                    4 -> "annotation class"
                    5 -> "object"
                    else -> throw j1_2(0)
                }
            }

            sb.append(renderer.renderKeyword(keyword))
        }

        // A class that is not a companion gets a space if needed and then its name.
        if (!DescriptorChecks.isCompanionObject(klass)) {
            if (!renderer.startsFromName()) {
                DeclRenderer.renderSpaceIfNeeded(sb)
            }
            renderer.renderName(klass, sb, true)
        } else {
            // For a companion, "companion object" is written here only when starting from the
            // name, because otherwise the keyword is already there; "of" and the container's name
            // follow when a container exists.
            if (options.renderCompanionObjectName.a(RendererOptions.PROPERTIES[31], options) as Boolean) {
                if (renderer.startsFromName()) {
                    sb.append("companion object")
                }
                DeclRenderer.renderSpaceIfNeeded(sb)
                val container = klass.getContainingDeclaration()
                if (container != null) {
                    sb.append("of ")
                    sb.append(renderer.formatName(container.getName(), false))
                }
            }

            // An anonymous companion's name is written only in verbose mode.
            if (renderer.isVerbose() || klass.getName() != SpecialNames.ANONYMOUS) {
                if (!renderer.startsFromName()) {
                    DeclRenderer.renderSpaceIfNeeded(sb)
                }
                sb.append(renderer.formatName(klass.getName(), true))
            }
        }

        if (!isEnumEntry) {
            val typeParameters = klass.getDeclaredTypeParameters()

            renderer.renderTypeParameters(typeParameters, sb, false)
            renderer.renderCapturedTypeParameters(klass, sb)

            // Singleton kinds never show a primary constructor; other classes show one only when
            // the option is on and the constructor exists.
            if (!klass.getKind().isSingleton() &&
                options.classWithPrimaryConstructor.a(RendererOptions.PROPERTIES[7], options) as Boolean
            ) {
                val constructor = klass.getPrimaryConstructor()
                if (constructor != null) {
                    sb.append(" ")
                    renderer.renderAnnotations(sb, constructor, null)
                    val function = constructor as FunctionDeclImpl
                    renderer.renderVisibility(function.getVisibility(), sb)
                    sb.append(renderer.renderKeyword("constructor"))
                    val params = function.getValueParameters()
                    renderer.renderValueParameters(params, constructor.hasSynthesizedParameterNames(), sb)
                }
            }

            // Supertypes are skipped for Nothing and when the only supertype is Any or Any?, so a
            // class whose only supertype is Any prints no ": Any".
            if (!(options.withoutSuperTypes.a(RendererOptions.PROPERTIES[22], options) as Boolean) &&
                !BuiltIns.isNothing(klass.getDefaultType())
            ) {
                val supertypes = klass.getTypeConstructor().getSupertypes()
                if (!supertypes.isEmpty() &&
                    (supertypes.size != 1 || !BuiltIns.isAnyOrNullableAny(supertypes.iterator().next() as TypeRef))
                ) {
                    DeclRenderer.renderSpaceIfNeeded(sb)
                    sb.append(": ")
                    (supertypes as Iterable<*>).joinTo(sb, ", ", transform = RendererLambda(renderer, 1))
                }
            }

            renderer.renderWhereSuffix(sb, typeParameters)
        }

        return Unit
    }

    /**
     * Walks the trie held in target one child per character from start up to but not including
     * end. It returns the value list of the node reached, or an empty list when a character has no
     * child.
     */
    fun searchTrie(
        sequence: CharSequence,
        start: Int,
        end: Int,
        ignoreCase: Boolean,
        stopAt: (Char, Int) -> Boolean
    ): List<*> {
        // An empty sequence is rejected even when start equals end.
        if (sequence.length == 0) {
            throw IllegalArgumentException("Couldn't search in char tree for empty string")
        }

        var node: CharTreeNode = target as CharTreeNode
        var index = start

        while (index < end) {
            val char = sequence[index]
            // stopAt is tested before each step and returns the current node's value, so a stop on
            // the first character returns the root's value.
            if (stopAt(char, char.code)) return node.value as List<*>

            val children = node.children
            val valid: CharTreeNode? = children[char.code]

            // With ignoreCase only the lowercase form is tried after a miss. Stored key "ab"
            // matches input "aB" this way, but a key stored in upper case is not reached from
            // lowercase input.
            node = if (valid == null) {
                if (ignoreCase) {
                    children[char.lowercaseChar().code]
                } else {
                    null
                }
            } else {
                valid
            } ?: return emptyList<Any>()

            index++
        }

        return node.value as List<*>
    }

    /**
     * Runs the block in a scope and waits for it. An OwnedAbort thrown for this exact adapter,
     * compared by identity, ends the call quietly with Unit; aborts owned by anything else are
     * rethrown.
     */
    suspend fun runSuspend(emitter: Emitter): Any? {
        try {
            CoroutineCalls.awaitScoped(SuspendBlock(this, emitter, null, 25))
        } catch (abort: OwnedAbort) {
            if (abort.owner !== this) {
                throw abort
            }
        }
        return Unit
    }

    // Adds a piece to the stack used for rebalancing ropes, merging smaller trees so that depths stay bounded
    fun pushBytes(bytes: ByteSeq) {
        // Balanced pieces go onto the stack, merged as needed. Unbalanced ropes are split, and
        // their left and right halves are pushed in that order, which keeps the bytes in sequence.
        if (bytes.isBalanced()) {
            val depthLengths = RopeByteSeq.MIN_LENGTH_BY_DEPTH
            // Finds the depth bucket for the piece's length. A result of -4 means insertion point
            // 3, which becomes index 2: the largest table entry not above the size. An exact match
            // keeps its own index.
            var index = Arrays.binarySearch(depthLengths, bytes.size())
            if (index < 0) {
                index = -(index + 1) - 1
            }

            // The threshold of the next bucket decides whether the top of the stack is too short
            // to stand beside this piece.
            val minLength = depthLengths[index + 1]

            val stack = target as Stack<ByteSeq>
            if (!stack.isEmpty() && stack.peek().size() < minLength) {
                val minLengthIndex = depthLengths[index]

                // Short pieces are popped and joined with the earlier piece on the left, so byte
                // order is kept while depths shrink.
                var newTree: ByteSeq = stack.pop()
                while (!stack.isEmpty() && stack.peek().size() < minLengthIndex) {
                    newTree = RopeByteSeq(stack.pop(), newTree)
                }

                // The merged tree keeps absorbing stack entries as long as the top is shorter than
                // the threshold for the tree's new length.
                var currentTree = RopeByteSeq(newTree, bytes)
                while (!stack.isEmpty()) {
                    var secondIndex = Arrays.binarySearch(RopeByteSeq.MIN_LENGTH_BY_DEPTH, currentTree.totalLength)
                    if (secondIndex < 0) {
                        secondIndex = -(secondIndex + 1) - 1
                    }

                    if (stack.peek().size() >= RopeByteSeq.MIN_LENGTH_BY_DEPTH[secondIndex + 1]) {
                        break
                    }

                    currentTree = RopeByteSeq(stack.pop(), currentTree)
                }

                stack.push(currentTree)
                return
            }
            // When the top is long enough, or the stack is empty, the piece is pushed unchanged.
            stack.push(bytes)
            return
        }

        // A piece that is neither balanced nor a rope cannot be split, so it is rejected with its
        // class name in the message.
        if (bytes !is RopeByteSeq) {
            val name = bytes.javaClass.toString()
            throw IllegalArgumentException("Has a new type of ByteString been created? Found $name")
        }
        pushBytes(bytes.left)
        pushBytes(bytes.right)
    }

    companion object {
        // Applies the default start, end and case handling selected by the mask bits
        @JvmStatic
        fun searchTrieWithDefaults(
            adapter: TaggedAdapter,
            sequence: CharSequence,
            start: Int,
            end: Int,
            stopAt: (Char, Int) -> Boolean,
            mask: Int
        ): List<*> {
            // Bit 2 starts at 0, bit 4 ends at the sequence length, and ignoreCase holds when bit
            // 8 is clear. A mask of 6 searches the whole sequence while ignoring case; a mask of 8
            // uses the given start and end and matches case exactly.
            return adapter.searchTrie(
                sequence,
                if ((mask and 2) != 0) 0 else start,
                if ((mask and 4) != 0) sequence.length else end,
                (mask and 8) == 0,
                stopAt
            )
        }
    }
}
