/*
 * Builds the Compose bodies of several text-edit screens and of two search rows, all inside one
 * Function3 whose invoke switches on an integer case. The cases nest. The column cases 3, 6 and 9
 * each place a button whose content is a text-field case (1, 4 or 10). Each text-field case
 * decorates its field with a placeholder case (2, 5 or the default branch), and case 0 wraps
 * DispatchLambda content in a surface. Every case reads the one [state] field, as a String for the
 * text cases and as a SearchStatus for cases 7 and 8, so an instance must be created with a state
 * of the matching type.
 */
package app.account

import androidx.compose.foundation.layout.HorizontalAlignElement
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.lazy.LazyItemScope
import com.dalnobex.ygl.R
import font.FontWeight
import foundation.Arrangement
import app.alignment.BoxLayout
import foundation.Columns
import foundation.PaddingValues
import foundation.SpaceVertical
import helpers.ComposerHelpers
import lambdas.ComposableLambdas
import app.coroutine.ButtonKt
import app.coroutine.SurfaceKt
import app.coroutine.TextComponents
import node.ComposeNodeSetters
import runtime.Composer
import runtime.Composers
import runtime.MutableState
import runtime.Updater
import app.screen.SearchComposables
import app.screen.SearchStatus
import shape.ShapeDefaults
import app.tasks.StateSetter
import app.lambdas.DispatchLambda
import text.TextStyle
import textfield.TextFieldKt
import app.route.ColorPalette
import app.alignment.Alignment
import ui.ComposedModifierKt
import ui.ModifierCompanion
import units.DimensionsKt
import app.util.CommonUtils

/** Composable lambda bodies of the edit and search screens; [type] selects which body runs. */
class EditFormContent(@JvmField val state: MutableState<*>, @JvmField val type: Int) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * Receiver, composer and change flags arrive untyped, and each branch casts them to what its
     * body needs. A wrong receiver type or a non-Int flags value throws ClassCastException before
     * anything is emitted. Each branch either composes its content or skips its group, and every
     * path returns Unit.
     */
    override fun invoke(receiver: Any?, composerArg: Any?, flags: Any?): Any? {
        when (type) {
            0 -> {
                val paddingValues = receiver as PaddingValues
                val composer = composerArg as Composer
                var i = flags as Int
                // Bits 0x6 of the flags carry the receiver's change state. When the caller left
                // them at zero, the composer is asked, and 0x4 (changed) or 0x2 (unchanged) is
                // ORed in. Example: flags 0 with an unchanged padding gives i = 0x2.
                if ((i and 0x6) == 0) {
                    i = i or (if (composer.changed(paddingValues)) 0x4 else 0x2)
                }
                // The body runs only when this call returns true; otherwise the else branch skips
                // the group. The second argument is false only when i masked with 0x13 equals
                // 0x12. Example: flags 0x10 with an unchanged padding gives i = 0x12, so false. i
                // = 0x2 gives 0x2 under the mask, so true.
                if (composer.skipping(i and 0x1, (i and 0x13) != 0x12)) {
                    val androidx_compose_ui_Modifier_companion = ModifierCompanion.INSTANCE
                    // The padding values passed by the caller inset the whole column, so the
                    // content stays inside whatever space the caller reserved.
                    val paddingModifier = PaddingKt.padding(androidx_compose_ui_Modifier_companion, paddingValues)
                    val alignment_Companion_getCenterHorizontally = Alignment.CenterHorizontally
                    // Column measure policy: children are stacked from the top and centered
                    // horizontally.
                    val boxLayoutPolicy_c = Columns.boxLayoutPolicyInner(Arrangement.Top, alignment_Companion_getCenterHorizontally, composer, 0x30)
                    // The 64-bit compound key is folded to an Int by Long.hashCode, which XORs its
                    // upper and lower halves. The node stores this Int, and it is compared with
                    // the remembered value below.
                    val compoundKeyHash = java.lang.Long.hashCode(composer.compoundKeyHash)
                    val currentCompositionContext = composer.currentCompositionContext()
                    // The modifier is materialized against this composer before the node opens, so
                    // composed modifier factories resolve in the caller's composition.
                    val materialize = ComposedModifierKt.materialize(composer, paddingModifier)
                    run {
                        val ComposeUiNode_Companion_Constructor = ComposeNodeSetters.Constructor
                        // Opens the layout node; every Updater.set until endGroup(true) targets
                        // this one node.
                        composer.startNode()
                        // A node is constructed only while the composer is inserting, that is,
                        // when this group is composed for the first time.
                        if (composer.inserting) {
                            composer.createNode(ComposeUiNode_Companion_Constructor)
                        } else {
                            composer.skipToGroupEnd()
                        }
                        // The measure policy and the composer's current locals are applied to the
                        // node through Updater.set on each pass that reaches here.
                        Updater.set(composer, boxLayoutPolicy_c, ComposeNodeSetters.SetMeasurePolicy)
                        Updater.set(composer, currentCompositionContext, ComposeNodeSetters.SetCompositionLocalMap)
                        val composeNodeSetters_f = ComposeNodeSetters.SetCompositeKeyHash
                        // The key hash is written only on insertion or when the remembered value
                        // differs from the fresh hash, so a recomposition under the same key does
                        // no write.
                        if (composer.inserting || composer.rememberedValue() != compoundKeyHash) {
                            ComposerHelpers.setHashCode(compoundKeyHash, composer, compoundKeyHash, composeNodeSetters_f)
                        }
                        // The modifier is set after the policy, locals and key hash are in place
                        // on the node.
                        Updater.set(composer, materialize, ComposeNodeSetters.SetModifier)
                        // A horizontal inset of 10 on each side, then full width, so the surface
                        // spans the column minus 20 in total.
                        val surfaceModifier = PaddingKt.padding(androidx_compose_ui_Modifier_companion, 10.0f, 0.0f, 2)
                            .then(SizeKt.FillWholeMaxWidth)
                        val surfaceColor = ColorPalette.Container
                        // The surface content is a composable lambda wrapping DispatchLambda with
                        // selector 2 and the shared state. The integer key given to
                        // composableLambda identifies that lambda's group and must stay the same
                        // across recompositions for its state to be kept.
                        SurfaceKt.Surface(surfaceModifier, ShapeDefaults.corner(8), surfaceColor, 0L, 0.0f, 0.0f, ComposableLambdas.composableLambda(-903571256, DispatchLambda(2, state), composer), composer, 0xc00006, 0x78)
                        // Closes the node opened by startNode; it must pair with it on every path
                        // through this block.
                        composer.endGroup(true)
                    }
                } else {
                    // Skipped: the content composed earlier for this group is kept unchanged.
                    composer.skipCurrentGroup()
                }
            }
            1 -> {
                val composer = composerArg as Composer
                val i = flags as Int
                // This branch takes no receiver, so no receiver bits are computed. The test is
                // false only when flags masked with 0x11 equal 0x10. Example: flags 0x10 gives
                // false, while 0x11 or 0 gives true.
                if (composer.skipping(i and 0x1, (i and 0x11) != 0x10)) {
                    // A local copy of the field, so the same object is read, compared and captured
                    // by the callback below.
                    val state = state
                    // The field shows the state's current String; a state holding another type
                    // throws here.
                    val value = state.value as String
                    // The change callback is remembered. It is rebuilt only when the state object
                    // itself changed or nothing was stored yet, so recompositions hand TextField
                    // the same callback instance.
                    val zChanged = composer.changed(state)
                    var strType = composer.rememberedValue()
                    if (zChanged || Composers.Empty === strType) {
                        // ValueSetter receives the state and selector 0x17; how it stores the new
                        // text is decided in its own code.
                        strType = ValueSetter(state, 0x17)
                        composer.updateRememberedValue(strType)
                    }
                    // Full width, with 16 horizontal and 14 vertical padding and a 16-size text
                    // style. The decoration slot is case 2 of this class, which draws the
                    // placeholder and then the inner field.
                    TextFieldKt.TextField(value, strType as Function1<String, Unit>, PaddingKt.padding(SizeKt.FillWholeMaxWidth, 16.0f, 14.0f), false, TextStyle(0L, DimensionsKt.toTextSize(16), null, 0L, 0, 0L, null, null, 16777213), null, null, false, 200, 0, null, null, null, ComposableLambdas.composableLambda(260230566, EditFormContent(state, 2), composer), composer, 805502976, 32216)
                } else {
                    // Skipped: the text field composed earlier stays as it was.
                    composer.skipCurrentGroup()
                }
            }
            2 -> {
                // The receiver is the inner field lambda supplied through TextField's decoration
                // slot. It is invoked below, after the placeholder, so the editable text appears.
                val innerTextField = receiver as Function2<Any?, Any?, Any?>
                val composer = composerArg as Composer
                val flagsIn = flags as Int
                // For a function receiver, changedInstance compares by identity, not equality. It
                // adds 0x4 when a different lambda instance arrived and 0x2 otherwise, and only
                // when the caller left bits 0x6 at zero.
                val i = if ((flagsIn and 0x6) == 0) flagsIn or (if (composer.changedInstance(innerTextField)) 0x4 else 0x2) else flagsIn
                if (composer.skipping(i and 0x1, (i and 0x13) != 0x12)) {
                    val alignment_Companion_getCenter = Alignment.Center
                    // A centered box policy, so the placeholder and the inner field are laid out
                    // over the same spot.
                    val boxLayoutPolicy_d = BoxLayout.boxLayoutPolicy(alignment_Companion_getCenter, false)
                    val compoundKeyHash = java.lang.Long.hashCode(composer.compoundKeyHash)
                    val currentCompositionContext = composer.currentCompositionContext()
                    val materialize = ComposedModifierKt.materialize(composer, ModifierCompanion.INSTANCE)
                    run {
                        val ComposeUiNode_Companion_Constructor = ComposeNodeSetters.Constructor
                        composer.startNode()
                        if (composer.inserting) {
                            composer.createNode(ComposeUiNode_Companion_Constructor)
                        } else {
                            composer.skipToGroupEnd()
                        }
                        Updater.set(composer, boxLayoutPolicy_d, ComposeNodeSetters.SetMeasurePolicy)
                        Updater.set(composer, currentCompositionContext, ComposeNodeSetters.SetCompositionLocalMap)
                        val composeNodeSetters_f = ComposeNodeSetters.SetCompositeKeyHash
                        if (composer.inserting || composer.rememberedValue() != compoundKeyHash) {
                            ComposerHelpers.setHashCode(compoundKeyHash, composer, compoundKeyHash, composeNodeSetters_f)
                        }
                        Updater.set(composer, materialize, ComposeNodeSetters.SetModifier)
                        val connection = state
                        // The placeholder is shown only while the text is empty. Typing a single
                        // character moves composition to the other branch.
                        if ((connection.value as String).length == 0) {
                            // The two branches open replaceable groups with different keys.
                            // Switching between empty and non-empty text therefore replaces the
                            // placeholder's slots instead of reusing them.
                            composer.startReplaceableGroup(1930734884)
                            TextComponents.Text("在此输入您的签名...（限制500字）", null, ColorPalette.Placeholder, DimensionsKt.toTextSize(12), null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3078, 0, 131058)
                        } else {
                            composer.startReplaceableGroup(1925693974)
                        }
                        // Closes whichever replaceable group was opened. Both branches must reach
                        // this line, so neither may return early.
                        composer.endGroup(false)
                        // The inner field is drawn after the placeholder, so it lies on top in the
                        // box. Only the receiver's bits (mask 0xe) are forwarded as its change
                        // flags.
                        innerTextField.invoke(composer, i and 0xe)
                        composer.endGroup(true)
                    }
                } else {
                    // Skipped: the earlier decoration box and its inner field are kept.
                    composer.skipCurrentGroup()
                }
            }
            3 -> {
                val paddingValues = receiver as PaddingValues
                val composer2 = composerArg as Composer
                var i = flags as Int
                if ((i and 0x6) == 0) {
                    i = i or (if (composer2.changed(paddingValues)) 0x4 else 0x2)
                }
                if (composer2.skipping(i and 0x1, (i and 0x13) != 0x12)) {
                    val androidx_compose_ui_Modifier_companion = ModifierCompanion.INSTANCE
                    // First the caller's padding, then fill all remaining width and height at
                    // fraction 1.0.
                    val andMaxHeight = SizeKt.fillMaxSize(PaddingKt.padding(androidx_compose_ui_Modifier_companion, paddingValues), 1.0f)
                    // This column aligns its children to the start edge, unlike the centered
                    // columns in cases 0, 6 and 9.
                    val boxLayoutPolicy_a = Columns.boxLayoutPolicyInner(Arrangement.Top, Alignment.Start, composer2, 0)
                    val compoundKeyHash = java.lang.Long.hashCode(composer2.compoundKeyHash)
                    val currentCompositionContext = composer2.currentCompositionContext()
                    val materialize = ComposedModifierKt.materialize(composer2, andMaxHeight)
                    run {
                        val ComposeUiNode_Companion_Constructor = ComposeNodeSetters.Constructor
                        composer2.startNode()
                        if (composer2.inserting) {
                            composer2.createNode(ComposeUiNode_Companion_Constructor)
                        } else {
                            composer2.skipToGroupEnd()
                        }
                        Updater.set(composer2, boxLayoutPolicy_a, ComposeNodeSetters.SetMeasurePolicy)
                        Updater.set(composer2, currentCompositionContext, ComposeNodeSetters.SetCompositionLocalMap)
                        val composeNodeSetters_f = ComposeNodeSetters.SetCompositeKeyHash
                        if (composer2.inserting || composer2.rememberedValue() != compoundKeyHash) {
                            ComposerHelpers.setHashCode(compoundKeyHash, composer2, compoundKeyHash, composeNodeSetters_f)
                        }
                        Updater.set(composer2, materialize, ComposeNodeSetters.SetModifier)
                        // 22 of vertical space above the button.
                        SpaceVertical.SpaceVertical(composer2, SizeKt.height(androidx_compose_ui_Modifier_companion, 22.0f))
                        val shapeCorner = ShapeDefaults.corner(6)
                        val containerColor = ColorPalette.Container
                        val colorAccent = ColorPalette.Accent
                        // Container and accent palette colors build the button colors; the same
                        // accent also colors the counter text below.
                        val buttonColors = ButtonKt.buttonColors(containerColor, colorAccent, composer2, 12)
                        // The button gets a horizontal inset of 16 and a fixed height of 420. Its
                        // content is case 1, so the editable field lives inside the button's
                        // content slot.
                        ButtonKt.Button(SizeKt.height(PaddingKt.padding(androidx_compose_ui_Modifier_companion, 16.0f, 0.0f, 2), 420.0f), shapeCorner, buttonColors, null, ComposableLambdas.composableLambda(703653225, EditFormContent(state, 1), composer2), composer2, 0x30006, 0x18)
                        // 12 of vertical space between the button and the counter.
                        SpaceVertical.SpaceVertical(composer2, SizeKt.height(androidx_compose_ui_Modifier_companion, 12.0f))
                        // The counter text is built from the current text length and a prefix and
                        // suffix string; CommonUtils.intX decides how they are joined. It is
                        // recomputed on every composition of this branch, so it follows each edit.
                        val s = CommonUtils.intX((state.value as String).length, "当前:", "/500 字")
                        val textSize = DimensionsKt.toTextSize(16)
                        val fontWeight_f = FontWeight.Medium
                        // Inset 20 from the start edge only, in 16-size medium-weight accent text.
                        TextComponents.Text(s, PaddingKt.padding(androidx_compose_ui_Modifier_companion, 20.0f, 0.0f, 0.0f, 0.0f, 14), colorAccent, textSize, fontWeight_f, 0L, null, 0L, 0, false, 0, 0, null, composer2, 0x30c30, 0x0, 131024)
                        composer2.endGroup(true)
                    }
                } else {
                    // Skipped: the column, button and counter from the previous composition
                    // remain.
                    composer2.skipCurrentGroup()
                }
            }
            4 -> {
                val composer = composerArg as Composer
                val i = flags as Int
                // Same skip rule as case 1: false only when flags masked with 0x11 equal 0x10.
                if (composer.skipping(i and 0x1, (i and 0x11) != 0x10)) {
                    val state = state
                    // Reads the state as a String, as case 1 does; another type throws here.
                    val value2 = state.value as String
                    // Same remembered-callback pattern as case 1. The callback is rebuilt only
                    // when the state object changed or on first composition.
                    val zChanged2 = composer.changed(state)
                    var strType2 = composer.rememberedValue()
                    if (zChanged2 || Composers.Empty === strType2) {
                        // Selector 24 is passed instead of case 1's 0x17, with the same
                        // ValueSetter type.
                        strType2 = ValueSetter(state, 24)
                        composer.updateRememberedValue(strType2)
                    }
                    // Same field layout and text style as case 1, but with case 5 as the
                    // decoration slot, so the placeholder text differs.
                    TextFieldKt.TextField(value2, strType2 as Function1<String, Unit>, PaddingKt.padding(SizeKt.FillWholeMaxWidth, 16.0f, 14.0f), false, TextStyle(0L, DimensionsKt.toTextSize(16), null, 0L, 0, 0L, null, null, 16777213), null, null, false, 0, 0, null, null, null, ComposableLambdas.composableLambda(-306625372, EditFormContent(state, 5), composer), composer, 196608, 32728)
                } else {
                    composer.skipCurrentGroup()
                }
            }
            5 -> {
                val innerTextField = receiver as Function2<Any?, Any?, Any?>
                val composer = composerArg as Composer
                val flagsIn = flags as Int
                // The inner field lambda's identity decides bits 0x4 or 0x2, exactly as in case 2.
                val i = if ((flagsIn and 0x6) == 0) flagsIn or (if (composer.changedInstance(innerTextField)) 0x4 else 0x2) else flagsIn
                if (composer.skipping(i and 0x1, (i and 0x13) != 0x12)) {
                    val alignment_Companion_getCenter = Alignment.Center
                    val boxLayoutPolicy_d = BoxLayout.boxLayoutPolicy(alignment_Companion_getCenter, false)
                    val compoundKeyHash = java.lang.Long.hashCode(composer.compoundKeyHash)
                    val currentCompositionContext = composer.currentCompositionContext()
                    val materialize = ComposedModifierKt.materialize(composer, ModifierCompanion.INSTANCE)
                    run {
                        val ComposeUiNode_Companion_Constructor = ComposeNodeSetters.Constructor
                        composer.startNode()
                        if (composer.inserting) {
                            composer.createNode(ComposeUiNode_Companion_Constructor)
                        } else {
                            composer.skipToGroupEnd()
                        }
                        Updater.set(composer, boxLayoutPolicy_d, ComposeNodeSetters.SetMeasurePolicy)
                        Updater.set(composer, currentCompositionContext, ComposeNodeSetters.SetCompositionLocalMap)
                        val composeNodeSetters_f = ComposeNodeSetters.SetCompositeKeyHash
                        if (composer.inserting || composer.rememberedValue() != compoundKeyHash) {
                            ComposerHelpers.setHashCode(compoundKeyHash, composer, compoundKeyHash, composeNodeSetters_f)
                        }
                        Updater.set(composer, materialize, ComposeNodeSetters.SetModifier)
                        val connection = state
                        // An empty text shows this branch's placeholder; any other length shows
                        // only the inner field.
                        if ((connection.value as String).length == 0) {
                            // These group keys differ from those in case 2 and the default branch,
                            // which keeps each placeholder's slots apart.
                            composer.startReplaceableGroup(-432145056)
                            TextComponents.Text("请输入您的名称", null, ColorPalette.Placeholder, DimensionsKt.toTextSize(12), null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3078, 0, 131058)
                        } else {
                            composer.startReplaceableGroup(-437186152)
                        }
                        composer.endGroup(false)
                        // Invoked after the placeholder, with only the receiver bits forwarded, so
                        // the inner field draws on top.
                        innerTextField.invoke(composer, i and 0xe)
                        composer.endGroup(true)
                    }
                } else {
                    composer.skipCurrentGroup()
                }
            }
            6 -> {
                val paddingValues = receiver as PaddingValues
                val composer2 = composerArg as Composer
                var i = flags as Int
                if ((i and 0x6) == 0) {
                    i = i or (if (composer2.changed(paddingValues)) 0x4 else 0x2)
                }
                if (composer2.skipping(i and 0x1, (i and 0x13) != 0x12)) {
                    val androidx_compose_ui_Modifier_companion2 = ModifierCompanion.INSTANCE
                    // The caller's padding, then the full available size, as in case 3.
                    val andMaxHeight2 = SizeKt.fillMaxSize(PaddingKt.padding(androidx_compose_ui_Modifier_companion2, paddingValues), 1.0f)
                    val alignment_Companion_getCenterHorizontally2 = Alignment.CenterHorizontally
                    // This column centers its children horizontally, unlike case 3.
                    val boxLayoutPolicy_c2 = Columns.boxLayoutPolicyInner(Arrangement.Top, alignment_Companion_getCenterHorizontally2, composer2, 0x30)
                    val compoundKeyHash = java.lang.Long.hashCode(composer2.compoundKeyHash)
                    val currentCompositionContext = composer2.currentCompositionContext()
                    val materialize2 = ComposedModifierKt.materialize(composer2, andMaxHeight2)
                    run {
                        val ComposeUiNode_Companion_Constructor = ComposeNodeSetters.Constructor
                        composer2.startNode()
                        if (composer2.inserting) {
                            composer2.createNode(ComposeUiNode_Companion_Constructor)
                        } else {
                            composer2.skipToGroupEnd()
                        }
                        Updater.set(composer2, boxLayoutPolicy_c2, ComposeNodeSetters.SetMeasurePolicy)
                        Updater.set(composer2, currentCompositionContext, ComposeNodeSetters.SetCompositionLocalMap)
                        val composeNodeSetters_f = ComposeNodeSetters.SetCompositeKeyHash
                        if (composer2.inserting || composer2.rememberedValue() != compoundKeyHash) {
                            ComposerHelpers.setHashCode(compoundKeyHash, composer2, compoundKeyHash, composeNodeSetters_f)
                        }
                        Updater.set(composer2, materialize2, ComposeNodeSetters.SetModifier)
                        SpaceVertical.SpaceVertical(composer2, SizeKt.height(androidx_compose_ui_Modifier_companion2, 22.0f))
                        val shapeCorner2 = ShapeDefaults.corner(6)
                        val containerColor2 = ColorPalette.Container
                        val colorAccent2 = ColorPalette.Accent
                        val buttonColors2 = ButtonKt.buttonColors(containerColor2, colorAccent2, composer2, 12)
                        // Unlike case 3, the button has no fixed height and only the horizontal
                        // inset of 16. Its content is case 4.
                        ButtonKt.Button(PaddingKt.padding(androidx_compose_ui_Modifier_companion2, 16.0f, 0.0f, 2), shapeCorner2, buttonColors2, null, ComposableLambdas.composableLambda(-851414745, EditFormContent(state, 4), composer2), composer2, 0x30006, 0x18)
                        SpaceVertical.SpaceVertical(composer2, SizeKt.height(androidx_compose_ui_Modifier_companion2, 12.0f))
                        // The counter is built from the current text length with its own suffix
                        // string and shown in 12-size normal-weight text.
                        val s2 = CommonUtils.intX((state.value as String).length, "当前:", "/20 字")
                        val textSize2 = DimensionsKt.toTextSize(12)
                        val fontWeight_e2 = FontWeight.Normal
                        val alignment_Companion_getEnd = Alignment.End
                        // HorizontalAlignElement with End places this text at the column's end
                        // edge, overriding the column's centering. An end padding of 20 keeps it
                        // off that edge.
                        TextComponents.Text(s2, PaddingKt.padding(HorizontalAlignElement(alignment_Companion_getEnd), 0.0f, 0.0f, 20.0f, 0.0f, 11), colorAccent2, textSize2, fontWeight_e2, 0L, null, 0L, 0, false, 0, 0, null, composer2, 199680, 0, 131024)
                        composer2.endGroup(true)
                    }
                } else {
                    // Skipped: the previous column content is kept.
                    composer2.skipCurrentGroup()
                }
            }
            7 -> {
                val lazyItemScope = receiver as LazyItemScope
                val composer2 = composerArg as Composer
                var i = flags as Int
                if ((i and 0x6) == 0) {
                    // The lazy item scope is the receiver here. Its equality sets bits 0x4 or 0x2
                    // when the caller gave no receiver bits.
                    i = i or (if (composer2.changed(lazyItemScope)) 0x4 else 0x2)
                }
                if (composer2.skipping(i and 0x1, (i and 0x13) != 0x12)) {
                    val state = state
                    // This branch reads the state as a SearchStatus, so the instance must carry a
                    // state of that type.
                    val searchStatus = state.value as SearchStatus
                    // The click handler is remembered and rebuilt only when the state object
                    // changes or on first composition.
                    val zChanged = composer2.changed(state)
                    var function0 = composer2.rememberedValue()
                    if (zChanged || function0 === Composers.Empty) {
                        // StateToggle gets the state and selector 18; case 8 passes 17 for the
                        // same kind of state.
                        function0 = StateToggle(state, 18)
                        composer2.updateRememberedValue(function0)
                    }
                    // The item scope, the status, a string resource for the row and the remembered
                    // handler go to searchItem. Only the scope's bits (mask 0xe) are forwarded as
                    // its change flags.
                    SearchComposables.searchItem(lazyItemScope, searchStatus, R.string.feature_search_contact, function0 as () -> Unit, composer2, i and 0xe)
                } else {
                    composer2.skipCurrentGroup()
                }
            }
            8 -> {
                val lazyItemScope = receiver as LazyItemScope
                val composer2 = composerArg as Composer
                var i = flags as Int
                if ((i and 0x6) == 0) {
                    i = i or (if (composer2.changed(lazyItemScope)) 0x4 else 0x2)
                }
                if (composer2.skipping(i and 0x1, (i and 0x13) != 0x12)) {
                    val state = state
                    // Same SearchStatus read as in case 7; another type throws here.
                    val searchStatus = state.value as SearchStatus
                    val zChanged = composer2.changed(state)
                    var function0 = composer2.rememberedValue()
                    if (zChanged || function0 === Composers.Empty) {
                        // Selector 17 is the only difference in the handler from case 7.
                        function0 = StateToggle(state, 17)
                        composer2.updateRememberedValue(function0)
                    }
                    // Same row as case 7 but with a different string resource.
                    SearchComposables.searchItem(lazyItemScope, searchStatus, R.string.feature_search_chat_history, function0 as () -> Unit, composer2, i and 0xe)
                } else {
                    composer2.skipCurrentGroup()
                }
            }
            9 -> {
                val paddingValues = receiver as PaddingValues
                val composer2 = composerArg as Composer
                var i = flags as Int
                if ((i and 0x6) == 0) {
                    i = i or (if (composer2.changed(paddingValues)) 0x4 else 0x2)
                }
                if (composer2.skipping(i and 0x1, (i and 0x13) != 0x12)) {
                    val androidx_compose_ui_Modifier_companion3 = ModifierCompanion.INSTANCE
                    val andMaxHeight3 = SizeKt.fillMaxSize(PaddingKt.padding(androidx_compose_ui_Modifier_companion3, paddingValues), 1.0f)
                    val alignment_Companion_getCenterHorizontally3 = Alignment.CenterHorizontally
                    // A horizontally centered column, as in case 6.
                    val boxLayoutPolicy_c3 = Columns.boxLayoutPolicyInner(Arrangement.Top, alignment_Companion_getCenterHorizontally3, composer2, 0x30)
                    val compoundKeyHash = java.lang.Long.hashCode(composer2.compoundKeyHash)
                    val currentCompositionContext = composer2.currentCompositionContext()
                    val materialize3 = ComposedModifierKt.materialize(composer2, andMaxHeight3)
                    run {
                        val ComposeUiNode_Companion_Constructor = ComposeNodeSetters.Constructor
                        composer2.startNode()
                        if (composer2.inserting) {
                            composer2.createNode(ComposeUiNode_Companion_Constructor)
                        } else {
                            composer2.skipToGroupEnd()
                        }
                        Updater.set(composer2, boxLayoutPolicy_c3, ComposeNodeSetters.SetMeasurePolicy)
                        Updater.set(composer2, currentCompositionContext, ComposeNodeSetters.SetCompositionLocalMap)
                        val composeNodeSetters_f = ComposeNodeSetters.SetCompositeKeyHash
                        if (composer2.inserting || composer2.rememberedValue() != compoundKeyHash) {
                            ComposerHelpers.setHashCode(compoundKeyHash, composer2, compoundKeyHash, composeNodeSetters_f)
                        }
                        Updater.set(composer2, materialize3, ComposeNodeSetters.SetModifier)
                        SpaceVertical.SpaceVertical(composer2, SizeKt.height(androidx_compose_ui_Modifier_companion3, 22.0f))
                        val shapeCorner = ShapeDefaults.corner(6)
                        val buttonColors = ButtonKt.buttonColors(ColorPalette.Container, ColorPalette.Accent, composer2, 12)
                        // Only a spacer and a button are placed here, with case 10 as the button's
                        // content and no counter below it.
                        ButtonKt.Button(PaddingKt.padding(androidx_compose_ui_Modifier_companion3, 16.0f, 0.0f, 2), shapeCorner, buttonColors, null, ComposableLambdas.composableLambda(-1372609030, EditFormContent(state, 10), composer2), composer2, 0x30006, 0x18)
                        composer2.endGroup(true)
                    }
                } else {
                    composer2.skipCurrentGroup()
                }
            }
            10 -> {
                val composer = composerArg as Composer
                val i = flags as Int
                // Same skip rule as cases 1 and 4.
                if (composer.skipping(i and 0x1, (i and 0x11) != 0x10)) {
                    val state = state
                    val value = state.value as String
                    val zChanged = composer.changed(state)
                    var strType = composer.rememberedValue()
                    if (zChanged || Composers.Empty === strType) {
                        // Here the remembered callback is a StateSetter with selector 6 rather
                        // than a ValueSetter.
                        strType = StateSetter(state, 6)
                        composer.updateRememberedValue(strType)
                    }
                    // Same field layout as case 4. The decoration slot is built with type 11,
                    // which falls through to the default branch.
                    TextFieldKt.TextField(value, strType as Function1<String, Unit>, PaddingKt.padding(SizeKt.FillWholeMaxWidth, 16.0f, 14.0f), false, TextStyle(0L, DimensionsKt.toTextSize(16), null, 0L, 0, 0L, null, null, 16777213), null, null, false, 0, 0, null, null, null, ComposableLambdas.composableLambda(-742648611, EditFormContent(state, 11), composer), composer, 196608, 32728)
                } else {
                    composer.skipCurrentGroup()
                }
            }
            else -> {
                // Any type outside 0 to 10 runs this placeholder body; case 10 reaches it with
                // type 11.
                val innerTextField = receiver as Function2<Any?, Any?, Any?>
                val composer = composerArg as Composer
                val flagsIn = flags as Int
                // The identity of the inner field lambda sets bits 0x4 or 0x2 when the caller gave
                // none.
                val i = if ((flagsIn and 0x6) == 0) flagsIn or (if (composer.changedInstance(innerTextField)) 0x4 else 0x2) else flagsIn
                if (composer.skipping(i and 0x1, (i and 0x13) != 0x12)) {
                    val alignment_Companion_getCenter3 = Alignment.Center
                    val boxLayoutPolicy_d3 = BoxLayout.boxLayoutPolicy(alignment_Companion_getCenter3, false)
                    val compoundKeyHash = java.lang.Long.hashCode(composer.compoundKeyHash)
                    val currentCompositionContext = composer.currentCompositionContext()
                    val materialize = ComposedModifierKt.materialize(composer, ModifierCompanion.INSTANCE)
                    run {
                        val ComposeUiNode_Companion_Constructor = ComposeNodeSetters.Constructor
                        composer.startNode()
                        if (composer.inserting) {
                            composer.createNode(ComposeUiNode_Companion_Constructor)
                        } else {
                            composer.skipToGroupEnd()
                        }
                        Updater.set(composer, boxLayoutPolicy_d3, ComposeNodeSetters.SetMeasurePolicy)
                        Updater.set(composer, currentCompositionContext, ComposeNodeSetters.SetCompositionLocalMap)
                        val composeNodeSetters_f = ComposeNodeSetters.SetCompositeKeyHash
                        if (composer.inserting || composer.rememberedValue() != compoundKeyHash) {
                            ComposerHelpers.setHashCode(compoundKeyHash, composer, compoundKeyHash, composeNodeSetters_f)
                        }
                        Updater.set(composer, materialize, ComposeNodeSetters.SetModifier)
                        val connection = state
                        // The placeholder appears only for an empty String.
                        if ((connection.value as String).length == 0) {
                            // These keys differ from those of the other two placeholder bodies, so
                            // their groups never match each other's slots.
                            composer.startReplaceableGroup(-112612715)
                            TextComponents.Text("请输入备注", null, ColorPalette.Placeholder, DimensionsKt.toTextSize(12), null, 0L, null, 0L, 0, false, 0, 0, null, composer, 3078, 0, 131058)
                        } else {
                            composer.startReplaceableGroup(-117799573)
                        }
                        composer.endGroup(false)
                        // The inner field is invoked after the placeholder with only the
                        // receiver's bits, as in cases 2 and 5.
                        innerTextField.invoke(composer, i and 0xe)
                        composer.endGroup(true)
                    }
                } else {
                    composer.skipCurrentGroup()
                }
            }
        }
        // Every branch falls through to this return, so the lambda's result is always Unit.
        return Unit
    }
}
