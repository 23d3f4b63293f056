/*
 * Packs several two-argument callbacks into one class, choosing the body by kind and reading its
 * captured values from first and second. In most kinds arg1 is the Composer and arg2 the
 * changed-flags integer. Each of these either runs its content or calls skipToGroupEnd when the
 * flags allow skipping. Kind 0 renders a cached list item looked up by key, kind 5 renders a
 * context menu from remembered derived state, kind 6 is a plain equality test on two items, and
 * every other kind draws content followed by selection handles. Remembered values are requested in
 * a fixed order on each pass, so any change to that order changes which stored value each request
 * reads back.
 */
package app.ui

import androidx.compose.ui.input.pointer.PointerInputEventHandler
import animation.NavEntry
import contextmenu.ContextMenuState
import contextmenu.TextContextMenuData
import contextmenu.provider.ContextMenuDataProvider
import contextmenu.ui.ContextMenuContent
import effects.EffectLambda
import lambda.ComposableLambda
import model.Item
import model.ItemValue
import modifier.EmptyModifier
import navigation.Destination
import navigation.NavHostHolder
import navstate.BundleEvent
import pointer.PointerInputs
import runtime.Composer
import runtime.ComposerConstants
import runtime.ComposerKt
import runtime.StateReader
import saveable.StateHolder
import selection.DragHandlerLambda
import selection.HandleDragObserver
import selection.HandlePositionLambda
import selection.OffsetProvider
import selection.SelectionController
import selection.SelectionHandles
import textinput.DragObserver
import textinput.TextLayouts
import textlayout.LayoutResult
import util.ComposeUtils

/**
 * The types of first and second depend on kind, and each branch casts them. A mismatched pairing
 * fails with a ClassCastException only when invoke runs, not at construction.
 */
class ContentLambda(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : (Any?, Any?) -> Any? {

    override fun invoke(arg1: Any?, arg2: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = arg1 as Composer
                val changed = (arg2 as Number).toInt()
                val factory = first as LambdaCache
                val slot = second as LambdaSlot
                // Passes bit 0 of changed and whether the low two bits differ from 2. For example,
                // changed = 6 gives 6 and 3 = 2, so the second argument is false; changed = 1
                // gives bit 0 = 1 and true.
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // The provider is fetched again on every execution, so count, keys and indexes
                    // come from the current list rather than from when the slot was made.
                    val provider = factory.itemProvider.invoke() as ItemProvider
                    var index = slot.index
                    val key = slot.key
                    // the cached index may be stale, so look the key up again
                    if (index >= provider.itemCount() || !provider.keyAt(index).equals(key)) {
                        // For example, a cached index of 5 with only 4 items left falls through to
                        // indexOf. If the key is gone, indexOf gives -1 and slot.index keeps its
                        // old value.
                        index = provider.indexOf(key)
                        if (index != -1) {
                            slot.index = index
                        }
                    }
                    if (index != -1) {
                        composer.startReplaceGroup(-1664741271)
                        ItemContent.show(provider, factory.content, index, slot.key, composer, 0)
                        composer.end(false)
                    } else {
                        // An empty replace group is still opened and closed when the key is
                        // missing, so the group structure stays balanced on both paths.
                        composer.startReplaceGroup(-1664505826)
                        composer.end(false)
                    }
                    // The effect is rebuilt only when a different slot instance arrives or nothing
                    // is stored yet; otherwise the remembered one is reused.
                    val slotChanged = composer.changedInstance(slot)
                    var effect = composer.rememberedValue()
                    if (slotChanged || effect === ComposerConstants.EMPTY) {
                        effect = EffectLambda(14, slot)
                        composer.updateRememberedValue(effect)
                    }
                    @Suppress("UNCHECKED_CAST")
                    ComposerKt.keyedEffect(key, effect as (Any?) -> Any?, composer)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            1 -> {
                val composer = arg1 as Composer
                val changed = (arg2 as Number).toInt()
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    (first as ComposableLambda).invoke(second as ContentScope, composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            2 -> {
                val composer = arg1 as Composer
                // Here the order is inverted: skipping happens only when the low two bits equal 2
                // and the composer reports it is skipping; any other flag value runs the content.
                if (((arg2 as Number).toInt() and 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    (first as NavHostHolder).content.invoke(second as BundleEvent, composer, 0)
                }
                return Unit
            }
            3 -> {
                val composer = arg1 as Composer
                if (((arg2 as Number).toInt() and 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    ComposeUtils.saveableContent(first as StateHolder, second as ComposableLambda, composer, 0)
                }
                return Unit
            }
            4 -> {
                val composer = arg1 as Composer
                val changed = (arg2 as Number).toInt()
                val entry = first as BundleEvent
                if ((changed and 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val target = entry.destination
                    (target as Destination).content.invoke(second as NavEntry, entry, composer, 0)
                }
                return Unit
            }
            5 -> {
                val composer = arg1 as Composer
                val changed = (arg2 as Number).toInt()
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // changed is called on the provider before the remembered value is read, so a
                    // new provider instance forces a fresh derived state.
                    val providerChanged = composer.changed(first as ContextMenuDataProvider)
                    val provider = first as ContextMenuDataProvider
                    var state = composer.rememberedValue()
                    if (providerChanged || state === ComposerConstants.EMPTY) {
                        state = ComposerKt.derivedState(provider::data)
                        composer.updateRememberedValue(state)
                    }
                    // Reading the derived value here, during composition, is what makes the menu
                    // content follow changes in the provider's data.
                    val dataState = state as StateReader
                    ContextMenuContent.render(
                        second as ContextMenuState,
                        dataState.getValue() as TextContextMenuData,
                        composer,
                        0
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            6 -> {
                val expectedFirst = first as ItemValue
                val expectedSecond = second as ItemValue
                val left = arg1 as Item
                val right = arg2 as Item
                // Returns a Boolean, true only when arg1 equals first and arg2 equals second;
                // swapping the two arguments gives false unless both expected values match both
                // items.
                return left == expectedFirst && right == expectedSecond
            }
            else -> {
                val composer = arg1 as Composer
                val changed = (arg2 as Number).toInt()
                val manager = second as SelectionController
                if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    (first as ComposableLambda).invoke(composer, 0)
                    // Handles are drawn only when the controller has focus and showHandles holds
                    // true; every other case takes the empty replace group.
                    if (manager.hasFocus() && (manager.showHandles.getValue() as Boolean)) {
                        val selection = manager.selection()
                        // A collapsed selection, where start equals end, draws no handles.
                        if (selection != null && selection.start != selection.end) {
                            composer.startReplaceGroup(-1736225307)
                            // The selection is read again here; if it became null since the check
                            // above, an empty group is emitted instead.
                            val current = manager.selection()
                            if (current == null) {
                                composer.startReplaceGroup(2011629175)
                                composer.end(false)
                            } else {
                                composer.startReplaceGroup(2011629176)
                                composer.startReplaceGroup(-1736222526)
                                // one handle for the start of the selection, one for its end
                                val handles = ComposeUtils.listOf(arrayOf(true, false))
                                val size = handles.size
                                // The loop runs exactly twice, first for the start handle and then
                                // for the end handle. Each pass remembers an observer, a position
                                // lambda and a drag handler in that order.
                                for (i in 0 until size) {
                                    val isStart = handles.get(i) as Boolean
                                    val observerKeyChanged = composer.changed(isStart)
                                    var observer = composer.rememberedValue()
                                    val empty = ComposerConstants.EMPTY
                                    if (observerKeyChanged || observer === empty) {
                                        observer = HandleDragObserver(isStart, manager)
                                        composer.updateRememberedValue(observer)
                                    }
                                    val dragObserver = observer as DragObserver
                                    val positionKeyChanged = composer.changed(isStart)
                                    var position = composer.rememberedValue()
                                    if (positionKeyChanged || position === empty) {
                                        // The second constructor argument is 0 for the start
                                        // handle and 1 for the end handle.
                                        position = if (isStart) HandlePositionLambda(manager, 0) else HandlePositionLambda(manager, 1)
                                        composer.updateRememberedValue(position)
                                    }
                                    @Suppress("UNCHECKED_CAST")
                                    val positionLambda = position as () -> Any?
                                    val direction = if (isStart) current.start.direction else current.end.direction
                                    // The height stays 0.0 when the selection, its selectable or
                                    // that selectable's layout is missing.
                                    var lineHeight = 0.0f
                                    if (isStart) {
                                        // Each branch re-reads the selection and measures at its
                                        // own anchor, start or end, to find the line height at
                                        // that offset.
                                        val latest = manager.selection()
                                        if (latest != null) {
                                            val anchor = latest.start
                                            val selectable = manager.selectableFor(anchor)
                                            if (selectable != null) {
                                                val offset = anchor.offset
                                                val layout = selectable.layoutResult.invoke() as LayoutResult?
                                                if (layout != null) {
                                                    lineHeight = TextLayouts.heightAt(layout, offset)
                                                }
                                            }
                                        }
                                    } else {
                                        val latest = manager.selection()
                                        if (latest != null) {
                                            val anchor = latest.end
                                            val selectable = manager.selectableFor(anchor)
                                            if (selectable != null) {
                                                val offset = anchor.offset
                                                val layout = selectable.layoutResult.invoke() as LayoutResult?
                                                if (layout != null) {
                                                    lineHeight = TextLayouts.heightAt(layout, offset)
                                                }
                                            }
                                        }
                                    }
                                    val offsetProvider = OffsetProvider(positionLambda)
                                    val crossed = current.handlesCrossed
                                    // The pointer handler is rebuilt only when the drag observer
                                    // instance changes, which happens when isStart changes for
                                    // this slot.
                                    val observerChanged = composer.changedInstance(dragObserver)
                                    var handler = composer.rememberedValue()
                                    if (observerChanged || handler === empty) {
                                        handler = DragHandlerLambda(dragObserver, 0)
                                        composer.updateRememberedValue(handler)
                                    }
                                    val pointerHandler = handler as PointerInputEventHandler
                                    // The same drag observer is passed to pointerInput as its key
                                    // and wrapped by the handler, so drags on this handle reach
                                    // that observer.
                                    SelectionHandles.handle(
                                        offsetProvider,
                                        isStart,
                                        direction,
                                        crossed,
                                        0L,
                                        lineHeight,
                                        PointerInputs.pointerInput(EmptyModifier.INSTANCE, dragObserver, pointerHandler),
                                        composer,
                                        0
                                    )
                                }
                                // These two end calls close the groups opened just before the
                                // loop, innermost first; the next end closes the group opened for
                                // a non-collapsed selection.
                                composer.end(false)
                                composer.end(false)
                            }
                            composer.end(false)
                        } else {
                            composer.startReplaceGroup(2013602667)
                            composer.end(false)
                        }
                    } else {
                        // Both no-handle paths use the same group key, so composition treats them
                        // as one shape.
                        composer.startReplaceGroup(2013602667)
                        composer.end(false)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
