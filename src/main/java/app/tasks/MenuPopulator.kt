/*
 * Fills an Android Menu from the MenuData that itemsProvider returns, leaving the menu untouched
 * when there is no data. Labeled entries become always-shown items that click back through this
 * populator. Classification entries become text-assist items that launch either the classification
 * itself or one of its remote actions. A single counter sets the order of added items, while
 * separators only advance the group id used for labeled items.
 */
package app.tasks

import android.view.Menu
import android.view.View
import menudata.ClassificationEntry
import menudata.LabeledEntry
import menudata.MenuData
import menudata.SeparatorEntry

class MenuPopulator(val config: ContextMenuSession, val itemsProvider: SwitchSupplier, val extraProvider: SwitchSupplier, val view: View) {

    fun populateMenu(menu: Menu): Boolean {
        // A null MenuData means there is nothing to show, so the menu is left as it is and false
        // is returned.
        val data = itemsProvider() as MenuData? ?: return false
        // Clearing first makes repeated calls rebuild the menu instead of appending duplicate
        // items.
        menu.clear()
        // mkey is both the id and the order for labeled items. mid is their group id, starting at
        // 1 and bumped by each separator.
        var mkey = 1
        var mid = mkey
        for (i in (data.items).indices) {
            when (val entry = (data.items)[i]) {
                is LabeledEntry -> {
                    val mi = menu.add(mid, mkey, mkey, entry.label)
                    // 2 is MenuItem.SHOW_AS_ACTION_ALWAYS.
                    mi.setShowAsAction(2)
                    mi.setOnMenuItemClickListener(MenuItemClickHandler(0, entry, this))
                    mkey++
                }

                is ClassificationEntry -> {
                    val context = view.context
                    val info = entry.classification
                    val idx = entry.actionIndex
                    // A negative actionIndex means the entry stands for the classification as a
                    // whole rather than one of its actions.
                    val isTextAssistMenu = idx < 0
                    val mgid: Int = android.R.id.textAssist
                    val mnoShowIcon: Int
                    if (isTextAssistMenu) {
                        // android.R.id.textAssist is used as both the group id and the item id.
                        val mi = menu.add(mgid, mgid, mkey, info.label)
                        mi.setShowAsAction(2)
                        mi.setIcon(info.icon)
                        mi.setOnMenuItemClickListener(MenuItemClickHandler(1, context, info))
                    } else {
                        val isFirst = idx == 0
                        val labeledIntent = info.actions[idx]
                        // Only the action at index 0 gets the textAssist id, is always shown and
                        // always has an icon. Later actions get id 0, use SHOW_AS_ACTION_NEVER,
                        // and show an icon only when shouldShowIcon allows it.
                        mnoShowIcon = if (isFirst) android.R.id.textAssist else 0
                        val mi = menu.add(mgid, mnoShowIcon, mkey, labeledIntent.title)
                        mi.setShowAsAction(if (isFirst) 2 else 0)
                        if (isFirst || labeledIntent.shouldShowIcon()) {
                            mi.setIcon(labeledIntent.icon.loadDrawable(context))
                        }
                        mi.setOnMenuItemClickListener(RemoteActionClickListener(labeledIntent))
                    }
                    // Both kinds of classification entry advance the order counter.
                    mkey++
                }

                is SeparatorEntry -> {
                    // A separator adds no item. For example, labeled, separator, labeled puts the
                    // two labeled items in groups 1 and 2.
                    mid++
                }
            }
        }
        return true
    }
}
