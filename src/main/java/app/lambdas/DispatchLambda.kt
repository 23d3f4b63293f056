/*
 * Implements one two-argument function object whose integer kind picks one of many unrelated
 * behaviours, each reading the single captured object by casting it to the type that branch
 * expects. The kind is fixed at construction. invoke then casts p1 and p2 to that branch's types,
 * so a kind paired with mismatched captured or argument types fails with a ClassCastException.
 * Branches cover composable bodies that emit layout nodes through the Composer, geometry and
 * alignment helpers, grid column sizing, slot and state-change bookkeeping for the recomposer, and
 * HTTP header copying. Any kind without its own branch, including negative ones, falls to the last
 * branch, which renders a TextSection.
 */
package app.lambdas

import android.content.Context
import android.graphics.RectF
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.datastore.preferences.protobuf.j1_2
import ui.home.AnnouncementViewModel
import announcement.ui.AnnouncementScreens
import app.base.ui.MarkdownPlainText
import app.base.ui.TextSection
import app.flow.collect.FriendDetailViewModel
import app.flow.collect.HomeViewModel
import app.flow.collect.MessageSearchViewModel
import app.flow.collect.UserSearchViewModel
import app.lifecycle.LifecycleOwnerHolder
import app.route.AppNavigation
import app.route.ColorPalette
import app.screen.SearchComposables
import app.util.CommonUtils
import app.viewmodel.MainViewModel
import channels.BufferedQueue
import channels.SendQueue
import chat.ChatScreens
import com.dalnobex.ygl.MainActivity
import com.dalnobex.ygl.R
import composables.ComposableLambdas
import composables.ContentLambda
import composables.SlotReleaser
import contacts.ContactItemKt
import dimens.DimensionsKt
import events.EventBus
import factories.ContextFactory
import flows.FlowStates
import font.FontWeight
import geometry.PackedPoint
import graphics.ColorUtils
import graphics.RectHolder
import helpers.ComposerHelpers
import http.HeaderValues
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.resume
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlinx.coroutines.flow.internal.SafeCollector_commonKt
import layout.Arrangements
import app.alignment.BoxLayout
import layout.ColumnKt
import layout.RowKt
import layout.SpacedArrangement
import layout.SpacerKt
import lazygrid.CellCount
import mainui.MainContent
import mainui.NavigationEffect
import app.coroutine.IconButtonKt
import material.StateWatcher
import app.coroutine.TextComponents
import navscreens.NavEntry
import navscreens.RouteDerivation
import node.Nodes
import observers.LifecycleEffect
import pairs.TaggedPair
import precondition.Preconditions
import profile.UserProfile
import request.HeaderTarget
import resources.PainterResources
import restore.RestoreAction
import routing.RouteController
import routing.RouteNavigator
import runtime.Composer
import runtime.ComposerCompanion
import runtime.ComposerKt
import runtime.DerivedState
import runtime.EffectRunner
import runtime.NodeLifecycleCallback
import runtime.RecomposeScope
import runtime.Recomposer
import runtime.RecomposerState
import runtime.RememberObserverHolder
import runtime.RuntimeErrors
import runtime.StateReader
import saveable.SaveableKt
import savers.ListSaver
import scatter.SlotHashSet
import screens.ScreenHost
import sections.SectionScreens
import selection.SelectableChecks
import selection.SelectableRegistry
import selection.SelectionController
import sets.SetWrapper
import settings.SaveAction
import app.account.SettingScreenKt
import settings.ValueAction
import snapshots.StateObject
import snapshots.StateObserver
import textfield.ContentSlot
import textfield.DragObserver
import textfield.TextFieldLayout
import ui.Alignments
import ui.ComposedModifierKt
import ui.HorizontalAlignment
import ui.Modifier
import ui.ModifierCompanion
import ui.PositionAlignment
import unit.Constraints
import unit.Density
import unit.Direction
import unit.PackedOffset
import unit.PackedSize
import widgets.WidgetsKt

/**
 * kind is matched in invoke's when expression and never changes. captured is the one object that
 * branch casts and uses, so the two must be paired consistently by whoever constructs the
 * instance.
 */
class DispatchLambda(
    @JvmField val kind: Int,
    @JvmField val captured: Any?,
) : Function2<Any?, Any?, Any?> {

    /**
     * The arity argument is accepted but not stored; only kind and captured reach the primary
     * constructor.
     */
    constructor(arity: Int, kind: Int, captured: Any?) : this(kind, captured)

    /**
     * Builds the kind 7 column-width calculator capturing only the arrangement; the CellCount
     * value is not stored.
     */
    constructor(cells: CellCount, arrangement: SpacedArrangement) : this(7, arrangement)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        0 -> {
            // The predicate's mode selects the test: mode 0 checks whether the rectangles overlap,
            // and any other mode checks whether the first rectangle's center lies inside the
            // second.
            val predicate = captured as RectPredicate
            val first = RectHolder.toRect(p1 as RectF)
            val second = RectHolder.toRect(p2 as RectF)
            when (predicate.mode) {
                0 -> first.overlaps(second)
                else -> {
                    // The center is packed as two float bit patterns in one long.
                    val center = first.center()
                    // The upper 32 bits hold x and the lower 32 bits hold y. Each half is
                    // reinterpreted as float bits rather than converted numerically.
                    val x = Float.fromBits((center shr 32).toInt())
                    // The test is half-open, with left and top inclusive and right and bottom
                    // exclusive. For example, a center of (5,5) against a rectangle spanning 0..5
                    // on both axes fails because x < right is false.
                    val y = Float.fromBits((center and 0xFFFFFFFFL).toInt())
                    (x >= second.left) and (x < second.right) and (y >= second.top) and (y < second.bottom)
                }
            }
        }

        // This branch and the similar one-line rows below call a composable with the captured
        // argument. They ignore p2's changed flags and pass a fresh value from updateChangedFlags
        // instead.
        1 -> SettingScreenKt.settingScreen(captured as MainViewModel, p1 as Composer, ComposerKt.updateChangedFlags(1))

        2 -> {
            val textState = captured as StateReader
            val composer = p1 as Composer
            val changed = p2 as Int
            // The low bit and a flag saying whether the low two bits differ from 2 decide whether
            // the body runs. When shouldExecute returns false, skipToGroupEnd keeps the slot table
            // aligned without emitting anything.
            if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                val fill = androidx.compose.foundation.layout.c_2.a
                val columnPolicy = ColumnKt.columnMeasurePolicy(Arrangements.Top, Alignments.Start, composer, 0)
                val keyHash = composer.compoundKeyHash.hashCode()
                val locals = composer.currentCompositionLocalMap()
                val columnModifier = ComposedModifierKt.materializeModifier(composer, fill)
                val constructor = Nodes.Constructor
                // Emits one column layout node. When inserting, a node is created; otherwise the
                // existing node at this position is reused. Measure policy, composition locals and
                // modifier are then applied, and the node group is closed by end(true).
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                ComposerKt.set(composer, columnPolicy, Nodes.SetMeasurePolicy)
                ComposerKt.set(composer, locals, Nodes.SetResolvedCompositionLocals)
                val setKeyHash = Nodes.SetCompositeKeyHash
                // The composite key hash is written only on first insertion or when the remembered
                // hash differs, which avoids rewriting an unchanged value on every recomposition.
                if (composer.inserting || composer.rememberedValue() != keyHash) {
                    ComposerHelpers.applyKeyHash(keyHash, composer, keyHash, setKeyHash)
                }
                ComposerKt.set(composer, columnModifier, Nodes.SetModifier)
                val value = textState.value as String
                var onClick = composer.rememberedValue()
                // The click action is built once, the first time the slot holds the Empty marker.
                // Later recompositions reuse the same ValueAction instance bound to textState.
                if (onClick === ComposerCompanion.Empty) {
                    onClick = ValueAction(textState, 3)
                    composer.updateRememberedValue(onClick)
                }
                // value is read from textState during composition, so a change to that state can
                // trigger recomposition of this body.
                SettingScreenKt.settingValueItem(value, onClick as Function0<Unit>, composer, 3072)
                composer.end(true)
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

        3 -> BoxLayout.box(captured as Modifier, p1 as Composer, ComposerKt.updateChangedFlags(1))
        4 -> {
            val alignment = captured as HorizontalAlignment
            // The upper 32 bits of the packed size are the width. The alignment places a
            // zero-width item inside that width for the given layout direction.
            val size = p1 as PackedSize
            val direction = p2 as Direction
            // The aligned x goes into the upper half of the packed offset, and the lower half (y)
            // is always zero because the mask is applied to 0L.
            PackedOffset(
                (alignment.align(0, (size.packed shr 32).toInt(), direction).toLong() shl 32) or (0L and 0xFFFFFFFFL)
            )
        }

        5 -> {
            val alignment = captured as PositionAlignment
            val size = p1 as PackedSize
            // Aligns a zero size inside the full packed size, so the result is the offset of the
            // alignment point within that size.
            PackedOffset(alignment.align(0L, size.packed, p2 as Direction))
        }

        6 -> ChatScreens.chatScreen(captured as jd.r_2, p1 as Composer, ComposerKt.updateChangedFlags(1))

        7 -> {
            val spacing = captured as SpacedArrangement
            val density = p1 as Density
            val constraints = p2 as Constraints
            // An unbounded width cannot be divided among columns, so this case fails before any
            // arithmetic runs.
            if (Constraints.maxWidth(constraints.value) == Int.MAX_VALUE) {
                Preconditions.fail("LazyVerticalGrid's width should be bound by parent.")
            }
            val totalWidth = Constraints.maxWidth(constraints.value)
            // Three gaps separate four columns, so three spacings converted to pixels are removed
            // from the total width.
            val available = totalWidth - density.roundToPx(spacing.spacing()) * 3
            val quotient = available / 4
            val remainder = available % 4
            // The remainder pixels go one each to the leading columns. For example, 970 available
            // pixels give quotient 242 and remainder 2, so the sizes are 243, 243, 242 and 242,
            // which sum back to 970.
            val sizes = (0 until 4).mapTo(ArrayList(4)) { quotient + if (it < remainder) 1 else 0 }
                .toIntArray()
            val position = IntArray(sizes.size)
            // arrange fills position with each column's start offset, always using left-to-right
            // order regardless of locale.
            spacing.arrange(density, totalWidth, sizes, Direction.Ltr, position)
            // The column sizes and their start positions are returned together in one TaggedPair.
            TaggedPair(8, sizes, position)
        }

        8 -> {
            val releaser = captured as SlotReleaser
            val slot = p2
            // A slot can match several of these checks at once, since each check is an independent
            // if rather than an else branch.
            if (slot is NodeLifecycleCallback) {
                var releasing = releaser.releasingNodes
                // The releasing set is created lazily, on the first released node callback, and is
                // then kept on the releaser for later calls.
                if (releasing == null) {
                    releasing = SlotHashSet()
                    releaser.releasingNodes = releasing
                }
                releasing.addElement(slot)
                releaser.releasedCallbacks.add(slot)
            }
            if (slot is RememberObserverHolder) {
                releaser.forgetting(slot)
            }
            if (slot is RecomposeScope) {
                // A released recompose scope is told it is released immediately, unlike node
                // callbacks, which are only recorded here.
                slot.release()
            }
            Unit
        }

        9 -> {
            val recomposer = captured as Recomposer
            val changed = p1 as Set<*>
            var toResume: Any? = null
            // The state check and every write to invalidations happen while holding the
            // recomposer's lock. If the state is below Idle, the changed set is ignored and
            // nothing is resumed.
            synchronized(recomposer.lock) {
                if ((recomposer.state.value as RecomposerState) >= RecomposerState.Idle) {
                    val target = recomposer.invalidations
                    if (changed is SetWrapper) {
                        // Scans the occupied slots of the backing hash set.
                        val backing = changed.set
                        val keys = backing.elements
                        val values = backing.metadata
                        val last = values.size - 2
                        // last is the index of the final metadata word, which the scan treats as
                        // holding one fewer slot. With an empty metadata array last is -1 and no
                        // slot is read.
                        if (last >= 0) {
                            var i = 0
                            while (true) {
                                var bits = values[i]
                                // high has 0x80 in each byte whose slot is empty or deleted. Only
                                // when all eight bytes are flagged is the word skipped without a
                                // byte-by-byte look.
                                val high = (bits.inv() shl 7) and bits and 0x8080808080808080uL.toLong()
                                if (high != 0x8080808080808080uL.toLong()) {
                                    // For every word before the last this gives 8. For the last
                                    // word (i == last) the inverted difference has its sign bit
                                    // set, so it gives 7, and the shift != 8 check below then ends
                                    // the scan.
                                    val shift = 8 - ((i - last).inv() ushr 31)
                                    var bit = 0
                                    while (bit < shift) {
                                        // A metadata byte below 128 marks an occupied slot. Its
                                        // element sits at index i*8 + bit, so word 2, byte 3 reads
                                        // element 19.
                                        if ((bits and 0xFFL) < 128L) {
                                            val item = keys[(i shl 3) + bit]
                                            // State objects are queued only when isReadIn(1)
                                            // reports true. Any other kind of changed object is
                                            // always queued.
                                            if (item !is StateObject || item.isReadIn(1)) {
                                                target.add(item)
                                            }
                                        }
                                        bits = bits shr 8
                                        bit++
                                    }
                                    if (shift != 8) break
                                }
                                if (i == last) break
                                i++
                            }
                        }
                    } else {
                        // The plain Set path applies the same rule as the packed scan, without
                        // touching any backing arrays.
                        for (item in changed) {
                            if (item is StateObject && !item.isReadIn(1)) {
                                continue
                            }
                            target.add(item)
                        }
                    }
                    // The continuation is taken while still holding the lock, but resumed only
                    // after the lock is released below.
                    toResume = recomposer.nextContinuation()
                }
            }
            if (toResume != null) {
                (toResume as ug.k_2<Unit>).resume(Unit)
            }
            Unit
        }

        10 -> {
            // Kind 10 forwards a change set to the queue at most once per call, and only if at
            // least one element qualifies.
            val channel: SendQueue = captured as BufferedQueue
            val changed = p1 as Set<*>
            var notify = false
            if (changed is SetWrapper) {
                val backing = changed.set
                val keys = backing.elements
                val values = backing.metadata
                val last = values.size - 2
                if (last >= 0) {
                    var i = 0
                    outer@ while (true) {
                        var bits = values[i]
                        val high = (bits.inv() shl 7) and bits and 0x8080808080808080uL.toLong()
                        if (high != 0x8080808080808080uL.toLong()) {
                            val shift = 8 - ((i - last).inv() ushr 31)
                            var bit = 0
                            while (bit < shift) {
                                if ((bits and 0xFFL) < 128L) {
                                    val item = keys[(i shl 3) + bit]
                                    // The first element that is not a state object, or that passes
                                    // isReadIn(4), is enough. break@outer leaves both loops at
                                    // once.
                                    if (item !is StateObject || item.isReadIn(4)) {
                                        notify = true
                                        break@outer
                                    }
                                }
                                bits = bits shr 8
                                bit++
                            }
                            if (shift != 8) break
                        }
                        if (i == last) break
                        i++
                    }
                }
            } else {
                // any stops at the first qualifying element, matching the early exit in the packed
                // scan.
                notify = changed.any { it !is StateObject || it.isReadIn(4) }
            }
            if (notify) {
                // The whole original set is sent, not only the qualifying elements. trySend does
                // not suspend, and its result is not checked here.
                channel.trySend(changed)
            }
            Unit
        }

        11 -> WidgetsKt.contentHost(captured as ContentLambda, p1 as Composer, ComposerKt.updateChangedFlags(7))
        12 -> ScreenHost.entryContent(captured as NavEntry, p1 as Composer, ComposerKt.updateChangedFlags(1))
        13 -> {
            val target = captured as HeaderTarget
            val key = p1 as String
            val value = p2 as String
            // Every header is copied to the target except these two names, which are dropped. The
            // comparison is case-sensitive, so a lower-case name is still copied.
            if (key != "Content-Length" && key != "Expect") {
                target.append(key, value)
            }
            Unit
        }

        14 -> {
            val id = p2 as Long
            // Returns the same id when the registry holds a selectable for it, and null otherwise;
            // p1 is not used.
            if (SelectableChecks.hasSelectable(captured as SelectableRegistry, id)) id else null
        }

        15 -> TextFieldLayout.handles(captured as SelectionController, p1 as Composer, ComposerKt.updateChangedFlags(1))
        // The drag position reaches the observer as the raw packed long, not as separate
        // coordinates.
        16 -> (captured as DragObserver).onDrag((p2 as PackedPoint).packed)
        17 -> (captured as ContentSlot).content(ComposerKt.updateChangedFlags(1), p1 as Composer)
        18 -> SearchComposables.homeSearch(captured as HomeViewModel, p1 as Composer, ComposerKt.updateChangedFlags(1))
        19 -> SearchComposables.userSearch(captured as UserSearchViewModel, p1 as Composer, ComposerKt.updateChangedFlags(1))
        20 -> SearchComposables.messageSearch(captured as MessageSearchViewModel, p1 as Composer, ComposerKt.updateChangedFlags(1))
        21 -> SearchComposables.friendDetail(captured as FriendDetailViewModel, p1 as Composer, ComposerKt.updateChangedFlags(1))

        22 -> {
            val values = captured as HeaderValues
            val key = p1 as String
            val items = p2 as List<*>
            // Every item in the list is appended under the same key, so one key can carry several
            // values.
            values.builder.appendAll(key, items as Iterable<Any?>)
            Unit
        }

        23 -> SafeCollector_commonKt.a(captured as SafeCollector<*>, p1 as Int, p2 as CoroutineContext.Element)
        24 -> {
            val data = captured as UserProfile
            val composer = p1 as Composer
            val changed = p2 as Int
            // Kind 24 lays out a profile row: a box holding a 60 dp avatar with an optional badge,
            // a 16 dp spacer, then a column with name and ID on one line and the bio below. Each
            // node uses the same emit pattern as kind 2.
            if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                val centerAlign = Alignments.CenterVertically
                val fillModifier = ModifierCompanion.INSTANCE
                val rowAlign = RowKt.rowMeasurePolicy(Arrangements.Start, centerAlign, composer, 48)
                val rowStartGroup = composer.compoundKeyHash.hashCode()
                val rowEndGroup = composer.currentCompositionLocalMap()
                val rowModifier = ComposedModifierKt.materializeModifier(composer, fillModifier)
                val rowConstructor = Nodes.Constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(rowConstructor)
                } else {
                    composer.useNode()
                }
                val setPolicy = Nodes.SetMeasurePolicy
                ComposerKt.set(composer, rowAlign, setPolicy)
                val setLocals = Nodes.SetResolvedCompositionLocals
                ComposerKt.set(composer, rowEndGroup, setLocals)
                val setKeyHash = Nodes.SetCompositeKeyHash
                if (composer.inserting || composer.rememberedValue() != rowStartGroup) {
                    ComposerHelpers.applyKeyHash(rowStartGroup, composer, rowStartGroup, setKeyHash)
                }
                val setModifier = Nodes.SetModifier
                ComposerKt.set(composer, rowModifier, setModifier)
                // This replace group wraps the avatar box and is closed by the end(false) call
                // that follows the badge choice.
                composer.startReplaceGroup(1397421329)
                val boxAlign = BoxLayout.boxMeasurePolicy(Alignments.TopStart, false)
                val nameRowGroup = composer.compoundKeyHash.hashCode()
                val nameRowEndGroup = composer.currentCompositionLocalMap()
                val nameRowModifier = ComposedModifierKt.materializeModifier(composer, fillModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(rowConstructor)
                } else {
                    composer.useNode()
                }
                ComposerKt.set(composer, boxAlign, setPolicy)
                ComposerKt.set(composer, nameRowEndGroup, setLocals)
                if (composer.inserting || composer.rememberedValue() != nameRowGroup) {
                    ComposerHelpers.applyKeyHash(nameRowGroup, composer, nameRowGroup, setKeyHash)
                }
                ComposerKt.set(composer, nameRowModifier, setModifier)
                val boxScope = androidx.compose.foundation.layout.b_2.a
                val avatarSize = 60f
                ContactItemKt.avatar(
                    data.avatar(),
                    androidx.compose.foundation.layout.c_2.h(fillModifier, avatarSize),
                    composer,
                    48,
                )
                // The two branches open replace groups with different keys, so switching between
                // verified and unverified replaces the badge content instead of reusing it. Both
                // share the single end(false) after the if.
                if (data.isVerified()) {
                    composer.startReplaceGroup(1086658336)
                    IconButtonKt.icon(
                        PainterResources.painter(R.drawable.feature_search_icon_auth, composer, 0),
                        "官方认证",
                        androidx.compose.foundation.layout.a_2.f(
                            boxScope.a(fillModifier, Alignments.BottomEnd), 2f, 0f, 2
                        ),
                        ColorUtils.tint,
                        composer,
                        3120,
                        0,
                    )
                } else {
                    composer.startReplaceGroup(-675752631)
                }
                // The first call closes the replace group opened by the verified or unverified
                // branch, and the second closes the avatar box node.
                composer.end(false)
                composer.end(true)
                SpacerKt.spacer(composer, androidx.compose.foundation.layout.c_2.l(fillModifier, 16f))
                val nameAlign = ColumnKt.columnMeasurePolicy(Arrangements.Top, Alignments.Start, composer, 0)
                val contentStartGroup = composer.compoundKeyHash.hashCode()
                val contentEndGroup = composer.currentCompositionLocalMap()
                val contentModifier = ComposedModifierKt.materializeModifier(composer, fillModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(rowConstructor)
                } else {
                    composer.useNode()
                }
                ComposerKt.set(composer, nameAlign, setPolicy)
                ComposerKt.set(composer, contentEndGroup, setLocals)
                if (composer.inserting || composer.rememberedValue() != contentStartGroup) {
                    ComposerHelpers.applyKeyHash(contentStartGroup, composer, contentStartGroup, setKeyHash)
                }
                ComposerKt.set(composer, contentModifier, setModifier)
                val fill = androidx.compose.foundation.layout.c_2.a
                val infoRowAlign = BoxLayout.boxMeasurePolicy(Alignments.CenterStart, false)
                val infoStartGroup = composer.compoundKeyHash.hashCode()
                val infoEndGroup = composer.currentCompositionLocalMap()
                val infoModifier = ComposedModifierKt.materializeModifier(composer, fill)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(rowConstructor)
                } else {
                    composer.useNode()
                }
                ComposerKt.set(composer, infoRowAlign, setPolicy)
                ComposerKt.set(composer, infoEndGroup, setLocals)
                if (composer.inserting || composer.rememberedValue() != infoStartGroup) {
                    ComposerHelpers.applyKeyHash(infoStartGroup, composer, infoStartGroup, setKeyHash)
                }
                ComposerKt.set(composer, infoModifier, setModifier)
                // The name uses the accent colour only for verified users, so the colour follows
                // the same flag as the badge.
                TextComponents.text(
                    data.name,
                    androidx.compose.foundation.layout.a_2.l(fillModifier, 0f, 0f, avatarSize, 0f, 11),
                    if (data.isVerified()) ColorPalette.accent else ColorPalette.primaryText,
                    DimensionsKt.sp(14),
                    FontWeight.SemiBold,
                    0L, null, 0L, 0, false, 1, 0, null,
                    composer,
                    199728,
                    3072,
                    122832,
                )
                // The ID text is aligned to the center end of the enclosing box, so it sits on the
                // same line as the name but on the opposite side.
                TextComponents.text(
                    CommonUtils.withPrefix(data.id(), "ID:"),
                    boxScope.a(fillModifier, Alignments.CenterEnd),
                    ColorPalette.primaryText,
                    DimensionsKt.sp(10),
                    FontWeight.Medium,
                    0L, null, 0L, 0, false, 1, 0, null,
                    composer,
                    199680,
                    3072,
                    122832,
                )
                // Closes the box holding name and ID; the bio that follows belongs to the outer
                // column.
                composer.end(true)
                TextComponents.text(
                    data.bio(),
                    null,
                    ColorPalette.secondaryText,
                    DimensionsKt.sp(12),
                    FontWeight.Normal,
                    0L, null, DimensionsKt.textUnit(1.5f, 0x200000000L), 0, false, 100, 5, null,
                    composer,
                    199680,
                    27654,
                    105426,
                )
                // The closing calls run in reverse order of opening: the column node, then the
                // outer replace group, then the row node.
                composer.end(true)
                composer.end(false)
                composer.end(true)
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

        25 -> {
            val observer = captured as StateObserver
            val changed = p1 as Set<*>
            val state = observer.pendingChanges
            // Lock-free accumulation: the loop reads the pending value, builds a new one and
            // retries until compareAndSet succeeds, so concurrent notifications are never lost.
            while (true) {
                val current = state.get()
                // With nothing pending, the set itself is stored. A single pending set becomes a
                // two-element list, and an existing list gets the new set appended. Any other
                // pending value is a runtime error.
                val next: Collection<*> = when (current) {
                    null -> changed
                    is Set<*> -> listOf(current, changed)
                    !is List<*> -> {
                        RuntimeErrors.runtimeError("Unexpected notification")
                        throw j1_2(0)
                    }
                    else -> (current as Collection<*>) + listOf(changed)
                }
                if (state.compareAndSet(current, next)) break
            }
            // The observer's executor is invoked only when drainChanges returns true.
            if (observer.drainChanges()) {
                observer.onChangedExecutor.invoke(androidx.lifecycle.o0_2(29, observer))
            }
            Unit
        }

        26 -> AnnouncementScreens.announcementScreen(captured as AnnouncementViewModel, p1 as Composer, ComposerKt.updateChangedFlags(1))
        27 -> AnnouncementScreens.markdownText(captured as MarkdownPlainText, p1 as Composer, ComposerKt.updateChangedFlags(1))
        28 -> {
            val activity = captured as MainActivity
            val composer = p1 as Composer
            val changed = p2 as Int
            if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                // The navigator array is empty, so the loop that registers navigators on the
                // controller below adds nothing.
                val navigators = emptyArray<RouteNavigator>()
                val context = composer.consume(AndroidCompositionLocals_androidKt.b) as Context
                val inputs = navigators.copyOf()
                val saver = ListSaver(5, SaveAction(11), RestoreAction(20, context))
                val contextChanged = composer.changedInstance(context)
                var factory = composer.rememberedValue()
                // The controller factory is rebuilt whenever a different Context instance is
                // supplied, so the saved-state restore path always uses the current context.
                if (contextChanged || factory === ComposerCompanion.Empty) {
                    factory = ContextFactory(context, 2)
                    composer.updateRememberedValue(factory)
                }
                val controller = SaveableKt.rememberSaved(
                    inputs,
                    saver,
                    factory as Function0<Any?>,
                    composer,
                    0,
                    4,
                ) as RouteController
                for (navigator in navigators) {
                    controller.core.navigatorProvider.addNavigator(navigator)
                }
                val backStack = ComposerKt.collectAsState(
                    controller.core.backStackEntries.asSharedFlow(),
                    null,
                    null,
                    composer,
                    48,
                    2,
                )
                // The navigation effect is rebuilt when either the activity or the controller
                // instance changes. Both changedInstance calls always run because they are joined
                // with or, not ||.
                val navigationKey = composer.changedInstance(activity) or composer.changedInstance(controller)
                var navigationEffect = composer.rememberedValue()
                if (navigationKey || navigationEffect === ComposerCompanion.Empty) {
                    navigationEffect = NavigationEffect(activity, controller, null, 0)
                    composer.updateRememberedValue(navigationEffect)
                }
                ComposerKt.launchedEffect(composer, Unit, navigationEffect as Function2<Any?, Any?, Any?>)
                var routeState = composer.rememberedValue()
                if (routeState === ComposerCompanion.Empty) {
                    // The derived route state is created once and reads the collected back stack,
                    // so it recalculates only when the back stack state changes.
                    routeState = ComposerKt.derivedStateOf(RouteDerivation(backStack, 1))
                    composer.updateRememberedValue(routeState)
                }
                val currentRoute = routeState as DerivedState
                val lifecycleOwner = composer.consume(LifecycleOwnerHolder.current) as androidx.lifecycle.u_2
                val appState = activity.appState()
                val lifecycleKey = composer.changedInstance(lifecycleOwner) or
                    composer.changedInstance(activity) or
                    composer.changedInstance(controller)
                var lifecycleRef = composer.rememberedValue()
                if (lifecycleKey || lifecycleRef === ComposerCompanion.Empty) {
                    lifecycleRef = LifecycleEffect(lifecycleOwner, activity, controller, null)
                    composer.updateRememberedValue(lifecycleRef)
                }
                val lifecycleCallback = lifecycleRef as Function2<Any?, Any?, Any?>
                val effectContext = composer.effectCoroutineContext
                // This check uses changed rather than changedInstance and also depends on
                // appState, so a change in any of the three rebuilds the EffectRunner.
                val lifecycleDeps = composer.changed(lifecycleOwner) or
                    composer.changed(controller) or
                    composer.changed(appState)
                var lifecycleEffect = composer.rememberedValue()
                if (lifecycleDeps || lifecycleEffect === ComposerCompanion.Empty) {
                    lifecycleEffect = EffectRunner(effectContext, lifecycleCallback)
                    composer.updateRememberedValue(lifecycleEffect)
                }
                // Reading the derived value during composition makes this body recompose when the
                // route changes, and the route is the key of the watcher effect below.
                val route = currentRoute.value as String
                var routeWatcher = composer.rememberedValue()
                if (routeWatcher === ComposerCompanion.Empty) {
                    routeWatcher = StateWatcher(currentRoute, null, 5)
                    composer.updateRememberedValue(routeWatcher)
                }
                ComposerKt.launchedEffect(composer, route, routeWatcher as Function2<Any?, Any?, Any?>)
                val messages = FlowStates.collect(EventBus.messages, composer)
                // The controller, collected messages and derived route are passed into the
                // remembered MainContent lambda that the navigation host renders.
                AppNavigation.host(
                    controller,
                    false,
                    false,
                    ComposableLambdas.rememberLambda(
                        609187071,
                        MainContent(controller, messages, currentRoute, 0),
                        composer,
                    ),
                    composer,
                    3072,
                )
            } else {
                composer.skipToGroupEnd()
            }
            Unit
        }

        else -> SectionScreens.section(captured as TextSection, p1 as Composer, ComposerKt.updateChangedFlags(1))
    }
}
