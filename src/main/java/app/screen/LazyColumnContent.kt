/*
 * Builds the lazy list of search results on a d0.i_2 scope, adding sections in a fixed order:
 * contacts, messages, the web search card, users, then one trailing empty-state or no-user item.
 * With an empty query, only that trailing step can add anything. tabState.value picks the
 * sections: DEFAULT shows contacts, messages and the web card, while CONTACT, MSG or USER shows
 * only its own section. ScreenContent builds it from its own fields and hands it to the list.
 */
package app.screen

import app.model.data.UserInfo
import app.account.EditFormContent
import app.chat.LazyItemBuilder
import app.chat.ListItemGetter
import e1.c1_2
import f5.y_2
import l5.b_2

class LazyColumnContent(
    val tabState: c1_2,
    val navController: y_2,
    val query: String,
    val contacts: List<Any?>?,
    val messages: List<Any?>?,
    val badgeCounts: b_2,
    val userInfo: UserInfo,
    val showEmpty: Boolean
) : (Any?) -> Unit {
    override fun invoke(obj: Any?) {
        val scope = obj as d0.i_2
        val tab = tabState
        val nav = navController
        val query = query

        if (query.length > 0) {
            var contactList = contacts
            if (contactList != null && contactList.isNotEmpty()) {
                val value = tab.value
                val default = SearchStatus.DEFAULT
                // A null or empty contacts list skips the whole section, header included.
                if (value == default || tab.value == SearchStatus.CONTACT) {
                    val header = EditFormContent(tab, 7)
                    d0.i_2.n(scope, m1.d_2(607259860, header, true))
                    // The overview tab only previews the first three results
                    if (tab.value == default) {
                        contactList = kd.p_2.V0(contactList, 3)
                    }
                    val size = contactList.size
                    val contentType = ListItemGetter(5, contactList)
                    val renderer = ItemRenderer(contactList, nav)
                    // The size, the content type and the renderer all take the same, possibly
                    // shortened, contactList, so they count the same items.
                    scope.o(size, null, contentType, m1.d_2(802480018, renderer, true))
                }
            }
        }

        if (query.length > 0) {
            var messageList = messages
            if (messageList != null && messageList.isNotEmpty()) {
                val value = tab.value
                val default = SearchStatus.DEFAULT
                if (value == default || tab.value == SearchStatus.MSG) {
                    val header = EditFormContent(tab, 8)
                    d0.i_2.n(scope, m1.d_2(1802441149, header, true))
                    if (tab.value == default) {
                        messageList = kd.p_2.V0(messageList, 3)
                    }
                    val size = messageList.size
                    val contentType = ListItemGetter(6, messageList)
                    // Message rows also receive query and userInfo, unlike contact rows.
                    val renderer = LazyItemBuilder(messageList, query, userInfo, nav, 1)
                    scope.o(size, null, contentType, m1.d_2(802480018, renderer, true))
                }
            }
        }

        if (query.length > 0) {
            if (tab.value == SearchStatus.DEFAULT) {
                val element = SearchCardContent(tab, query, 1)
                d0.i_2.n(scope, m1.d_2(-9126052, element, true))
            }
        }

        if (query.length > 0) {
            val staturs = SearchStatus.USER
            if (badgeCounts.b() > 0) {
                // This is an identity test: the section shows only when tab.value is the very USER
                // instance, while the other sections compare with ==.
                if (!(tab.value !== staturs)) {
                    d0.i_2.n(scope, SearchComposables.userSectionHeader)
                    val size = badgeCounts.b()
                    val renderer = ItemListContent(badgeCounts, nav, 0)
                    d0.i_2.p(scope, size, null, m1.d_2(-1813389102, renderer, true), 6)
                }
            }
        }

        // showEmpty wins over the no-user item. Example: query "a", badgeCounts.b() of 0, tab USER
        // and showEmpty false add noUserResultItem.
        if (showEmpty) {
            d0.i_2.n(scope, SearchComposables.emptyStateItem)
        } else if (query.length > 0 && badgeCounts.b() <= 0 && tab.value == SearchStatus.USER) {
            d0.i_2.n(scope, SearchComposables.noUserResultItem)
        }
    }
}
