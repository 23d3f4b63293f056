/*
 * Publishes scrolling semantics for a list: the key-index callback, an axis range for the node's
 * orientation, an optional scroll-by action, a scroll-to-index action and the state's collection
 * info. initState derives the axis range and the scroll-by action from the current fields. init
 * runs it once, so later changes to reverseScrolling or scrollEnabled take effect only when it is
 * called again.
 */
package app.ui

import adapters.FunctionAdapter
import app.pipeline.Orientation
import modifier.ModifierNode
import node.SemanticsModifierNode
import semantics.AxisRange
import semantics.SemanticsAction
import semantics.SemanticsActions
import semantics.SemanticsHelpers
import semantics.SemanticsKeys
import semantics.SemanticsReceiver

class ScrollSemanticsNode(
    var itemProviderLambda: () -> Any?,
    var state: SemanticState,
    var orientation: Orientation,
    var scrollEnabled: Boolean,
    var reverseScrolling: Boolean
) : ModifierNode(), SemanticsModifierNode {
    /**
     * Set by initState, which init calls before applySemantics can read it.
     */
    lateinit var scrollAxisRange: AxisRange
    var scrollByAction: NodeCallback? = null
    val keyIndexLambda: NodeCallback = NodeCallback(this, 0)

    init {
        initState()
    }

    override fun shouldAutoInvalidate(): Boolean {
        return false
    }

    override fun applySemantics(receiver: SemanticsReceiver) {
        SemanticsHelpers.setup(receiver)
        receiver.set(SemanticsKeys.KEY_INDEX, this.keyIndexLambda)
        // Vertical uses the vertical range key; every other orientation is published as
        // horizontal.
        if (orientation == Orientation.Vertical) {
            SemanticsKeys.VERTICAL_AXIS_RANGE.assign(receiver, scrollAxisRange)
        } else {
            SemanticsKeys.HORIZONTAL_AXIS_RANGE.assign(receiver, scrollAxisRange)
        }
        val scrollAction = this.scrollByAction
        if (scrollAction != null) {
            receiver.set(SemanticsActions.SCROLL_BY, SemanticsAction(null, scrollAction))
        }
        val scrollToIndex = NodeProvider(this, 2)
        receiver.set(SemanticsActions.SCROLL_TO_INDEX, SemanticsAction(null, FunctionAdapter(2, scrollToIndex)))
        val info = state.collectionInfo()
        SemanticsKeys.COLLECTION_INFO.assign(receiver, info)
    }

    fun initState() {
        scrollAxisRange = AxisRange(NodeProvider(this, 0), NodeProvider(this, 1), reverseScrolling)
        // With scrolling disabled the action is null, and applySemantics then leaves SCROLL_BY
        // unset.
        scrollByAction = if (scrollEnabled) NodeCallback(this, 1) else null
    }
}
