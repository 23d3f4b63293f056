/*
 * Renders one of three pieces of search UI as a function that takes a Composer and an Int of
 * changed flags: a chat top bar, a generic top bar, or a search row. Both constructors fill the
 * same untyped fields, and invoke casts them back according to mode, so what each field holds
 * depends on the constructor used. Modes 0 and 1 hand everything to a top bar function. Any other
 * mode emits a Row holding an optional back icon, a weighted Box with the text field and search
 * icon, and an action button. That row's content follows the search status state and a visibility
 * flag remembered in composition.
 */
package app.chat

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.bars.TopBars
import app.chat.ui.ChatViewModel
import app.route.ColorPalette
import app.screen.ClickAction
import app.screen.ResetAction
import app.screen.SearchComposables
import app.screen.SearchStatus
import app.state.ScreenState
import app.ui.ActionButtons
import app.ui.AppIcons
import app.ui.CommonComposables
import app.ui.TextFieldOptions
import com.dalnobex.ygl.R

class SearchBarContent : (Any?, Any?) -> Any {
    // 0 and 1 draw a top bar, any other value draws the search bar row
    val mode: Int
    /**
     * Holds a ScreenState in modes 0 and 1 and a MutableState holding a SearchStatus otherwise;
     * invoke casts it to match, so a mismatched value throws ClassCastException.
     */
    val state: Any
    val enabled: Boolean
    /**
     * Holds the back callback in modes 0 and 1 and the ChatViewModel in other modes.
     */
    val onNavigate: Any
    /**
     * Holds the close callback in modes 0 and 1 and the current query String in other modes.
     */
    val query: Any
    val onSearch: (String) -> Unit

    /**
     * Keeps the mode it is given and stores onBack in onNavigate and onClose in query, which is
     * the layout that branches 0 and 1 of invoke read back.
     */
    constructor(
        state: ScreenState,
        enabled: Boolean,
        onBack: () -> Unit,
        onClose: () -> Unit,
        onSearch: (String) -> Unit,
        changed: Int,
        mode: Int
    ) {
        this.mode = mode
        this.state = state
        this.enabled = enabled
        this.onNavigate = onBack
        this.query = onClose
        this.onSearch = onSearch
    }

    /**
     * Always selects mode 2, the search row, and stores the view model and query text in the
     * shared fields.
     */
    constructor(
        enabled: Boolean,
        state: MutableState<*>,
        onNavigate: ChatViewModel,
        query: String,
        onSearch: (String) -> Unit
    ) {
        this.mode = 2
        this.enabled = enabled
        this.state = state
        this.onNavigate = onNavigate
        this.query = query
        this.onSearch = onSearch
    }

    /**
     * p1 must be the Composer and p2 an Int of changed flags; any other types throw
     * ClassCastException at the casts.
     */
    override fun invoke(p1: Any?, p2: Any?): Any {
        when (mode) {
            0 -> {
                val screenState = state as ScreenState
                val onBack = onNavigate as () -> Unit
                val onClose = query as () -> Unit
                val composer = p1 as Composer
                // p2 is only checked to be an Int here; the top bar receives a fixed value from
                // updateChangedFlags instead.
                p2 as Int
                ChatTopBars.chatTopBar(screenState, enabled, onBack, onClose, onSearch, composer, updateChangedFlags(385))
            }
            1 -> {
                val screenState = state as ScreenState
                val onBack = onNavigate as () -> Unit
                val onClose = query as () -> Unit
                val composer = p1 as Composer
                p2 as Int
                TopBars.topBar(screenState, enabled, onBack, onClose, onSearch, composer, updateChangedFlags(385))
            }
            else -> {
                val searchStatus = state as MutableState<*>
                val viewModel = onNavigate as ChatViewModel
                val text = query as String
                val composer = p1 as Composer
                val changed = p2 as Int
                // Builds the row when shouldExecute agrees, judging from the low bits of p2;
                // otherwise skipToGroupEnd keeps the output from the previous composition.
                if (composer.shouldExecute(parametersChanged = (changed and 3) != 2, flags = changed and 1)) {
                    val startPadding = 16.dp
                    // Insets the row 16dp from the start and 44dp from the top; startPadding is
                    // reused below as the search icon's size.
                    val rowModifier = Modifier.padding(start = startPadding, top = 44.dp).fillMaxWidth()
                    val rowPolicy = rowMeasurePolicy(Arrangement.Start, Alignment.CenterVertically, composer, 48)
                    val rowKeyHash = composer.compositeKeyHashCode.hashCode()
                    val rowLocals = composer.currentCompositionLocalMap
                    val rowMaterialized = materializeModifier(composer, rowModifier)
                    val nodeFactory = ComposeUiNode.Constructor
                    // Row node
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(rowPolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(rowLocals, ComposeUiNode.SetResolvedCompositionLocals)
                    // Reapplies the composite key hash only on insertion or when it differs from
                    // the remembered one, so an unchanged hash is not pushed to the node again.
                    if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                        composer.updateRememberedValue(rowKeyHash)
                        composer.apply(rowKeyHash, ComposeUiNode.SetCompositeKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(rowMaterialized, ComposeUiNode.SetModifier)
                    val status = searchStatus.value as SearchStatus
                    // The back icon appears only when the status is not DEFAULT. Each branch opens
                    // a replace group with its own key, so Compose can swap the icon in or out
                    // when the status changes.
                    if (status != SearchStatus.DEFAULT) {
                        composer.startReplaceGroup(-1040758033)
                        val backIcon = AppIcons.back()
                        val backDescription = stringResource(R.string.core_ui_chevron_left, composer)
                        val isEnabled = enabled
                        // Builds a new ClickAction when enabled, the status state, or the view
                        // model instance changes; otherwise it reuses the remembered one, so the
                        // clickable modifier keeps the same lambda.
                        val invalid = composer.changed(isEnabled) or composer.changed(searchStatus) or
                            composer.changedInstance(viewModel)
                        var onClick = composer.rememberedValue()
                        if (invalid || onClick === Composer.Empty) {
                            onClick = ClickAction(isEnabled, viewModel, searchStatus)
                            composer.updateRememberedValue(onClick)
                        }
                        Icon(
                            backIcon,
                            backDescription,
                            CommonComposables.clickableModifier(15, Modifier, onClick as () -> Unit, false),
                            0L,
                            composer,
                            0,
                            8
                        )
                    } else {
                        composer.startReplaceGroup(2090477439)
                    }
                    // Closes whichever replace group the branch above opened.
                    composer.endReplaceGroup()
                    // Rejects a weight that is not positive; the constant 1 passes, so the Box
                    // takes whatever width the back icon and action button leave.
                    if (!(1.0f > 0.0)) {
                        throw IllegalArgumentException("invalid weight; must be greater than zero")
                    }
                    val layoutweightelement1: Modifier = LayoutWeightElement(1f, true)
                    val boxPolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                    val boxKeyHash = composer.compositeKeyHashCode.hashCode()
                    val boxLocals = composer.currentCompositionLocalMap
                    val boxMaterialized = materializeModifier(composer, layoutweightelement1)
                    // Box node taking the remaining width
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(nodeFactory)
                    } else {
                        composer.useNode()
                    }
                    Updater<ComposeUiNode>(composer).set(boxPolicy, ComposeUiNode.SetMeasurePolicy)
                    Updater<ComposeUiNode>(composer).set(boxLocals, ComposeUiNode.SetResolvedCompositionLocals)
                    if (composer.inserting || composer.rememberedValue() != boxKeyHash) {
                        composer.updateRememberedValue(boxKeyHash)
                        composer.apply(boxKeyHash, ComposeUiNode.SetCompositeKeyHash)
                    }
                    Updater<ComposeUiNode>(composer).set(boxMaterialized, ComposeUiNode.SetModifier)
                    val verticalPadding = 7.dp
                    // The 30dp start padding leaves room for the search icon drawn on top of the
                    // field: 9dp offset plus 16dp size ends at 25dp, before the text begins. The
                    // 7dp top and bottom padding sets the field's height around the text.
                    val fieldModifier = Modifier
                        .background(ColorPalette.searchBackground, RoundedCornerShape(4))
                        .padding(30.dp, verticalPadding, 12.dp, verticalPadding)
                        .fillMaxWidth()
                    val placeholder = stringResource(R.string.feature_search_search, composer)
                    val textStyle = TextStyle(
                        color = ColorPalette.textPrimary,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Start
                    )
                    val hintColor = ColorPalette.textHint
                    // Shows the query text with the placeholder string and passes onSearch as the
                    // field's callback. The hint style uses Normal weight in textHint colour,
                    // while the entered text uses Medium weight in textPrimary.
                    CommonComposables.searchTextField(
                        text,
                        fieldModifier,
                        false,
                        true,
                        placeholder,
                        TextStyle(
                            color = hintColor,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Normal,
                            textAlign = TextAlign.Start
                        ),
                        Alignment.CenterStart,
                        textStyle,
                        false,
                        false,
                        TextFieldOptions.create(1),
                        null,
                        onSearch,
                        composer,
                        1575936,
                        0,
                        2820
                    )
                    // Emitted after the text field inside the Box, so the icon is drawn over the
                    // field's start edge, vertically centred by CenterStart.
                    Icon(
                        AppIcons.search(),
                        "search",
                        with(BoxScopeInstance) { Modifier.align(Alignment.CenterStart) }
                            .padding(start = 9.dp)
                            .size(startPadding),
                        hintColor,
                        composer,
                        48,
                        0
                    )
                    // Closes the Box before the action button is emitted, so the button becomes a
                    // sibling of the Box in the Row rather than its child.
                    composer.endNode()
                    // Created once as true and kept across recompositions. Its value sets
                    // actionButton's boolean argument, and reading it here makes the row recompose
                    // when it changes.
                    var visibleState = composer.rememberedValue()
                    if (visibleState === Composer.Empty) {
                        visibleState = mutableStateOf(true)
                        composer.updateRememberedValue(visibleState)
                    }
                    val visible = visibleState as MutableState<*>
                    // Only the view model instance is checked because the visibility state is the
                    // same remembered object on every pass; ResetAction receives both along with
                    // 0.
                    val invalid = composer.changedInstance(viewModel)
                    var onReset = composer.rememberedValue()
                    if (invalid || onReset === Composer.Empty) {
                        onReset = ResetAction(viewModel, visible, 0)
                        composer.updateRememberedValue(onReset)
                    }
                    ActionButtons.actionButton(
                        onReset as () -> Unit,
                        null,
                        visible.value as Boolean,
                        null,
                        null,
                        null,
                        SearchComposables.buttonContent,
                        composer,
                        805306368,
                        506
                    )
                    // Closes the Row opened at the start of this branch; each startReusableNode
                    // has to be matched by one endNode.
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
        // Modes 0 and 1 reach this point after handing off to their top bar functions.
        return Unit
    }
}
