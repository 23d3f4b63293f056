/*
 * Implements a three-argument yd.o_2 callback that emits one column, centered in the receiving box
 * scope, and fills it in order. First comes an action prompt while refreshing is false, then a
 * notice banner when one is present, then a list whose content lambda comes from g5.q_2. Every
 * input is fixed at construction except refreshing, whose value is read on each invocation.
 */
package app.feed

import android.content.Context
import e1.c1_2
import e1.q1_2
import e1.s2
import e1.x0
import jd.b0_2
import p2.a0_2

class PullRefreshScreen(
	@JvmField val context: Context,
	@JvmField val hasBanner: Boolean,
	@JvmField val bannerData: w9.t_2?,
	@JvmField val onBannerClick: yd.a_2,
	@JvmField val bannerEnabled: Boolean,
	@JvmField val onBannerDismiss: yd.a_2,
	@JvmField val items: List<*>?,
	@JvmField val nestedScrollConnection: ListScrollConnection,
	@JvmField val pageIndex: Int?,
	@JvmField val onRefresh: yd.k_2,
	@JvmField val onScroll: yd.n_2,
	@JvmField val onItemSelect: yd.k_2,
	@JvmField val listState: f5.y_2,
	refreshing: c1_2,
	@JvmField val scope: c1_2
) : yd.o_2 {

	@JvmField
	val refreshing: s2 = refreshing

	override fun invoke(
		receiver: Any?,
		composerArg: Any?,
		changedArg: Any?
	): Any? {
		val boxScope = receiver as androidx.compose.foundation.layout.b_2
		val composer = composerArg as e1.t_2
		var changed = changedArg as Int

		// Adds the scope bits only when the caller left bits 0x6 clear: 0x4 if f reports boxScope,
		// otherwise 0x2.
		if ((changed and 0x6) == 0) changed = changed or (if (composer.f(boxScope)) 0x4 else 0x2)

		// The second argument is false only when bits 0x13 equal exactly 0x12; in that case only Q
		// runs.
		if (composer.N(changed and 0x1, (changed and 0x13) != 0x12)) {
			val center = q1.c_2.e
			val modifierBase = q1.m_2.b
			val alignedModifier = boxScope.a(modifierBase, center)
			val columnPolicy = b0.s_2.a(b0.j_2.c, q1.c_2.m, composer, 0)
			val columnKeyHash = composer.T.hashCode()
			val columnLocals: q1_2 = composer.l()
			val columnModifier = q1.a_2.c(composer, alignedModifier)
			val nodeFactory: a0_2 = p2.i_2.b
			// emit the column node
			composer.Z()
			if (composer.S) {
				composer.k(nodeFactory)
			} else {
				composer.j0()
			}
			e1.b_2.x(composer, columnPolicy, p2.i_2.e)
			e1.b_2.x(composer, columnLocals, p2.i_2.d)
			val setKeyHash = p2.i_2.f
			if (composer.S || composer.K() != columnKeyHash) {
				s.c_2.q(columnKeyHash, composer, columnKeyHash, setKeyHash)
			}
			e1.b_2.x(composer, columnModifier, p2.i_2.c)

			val isRefreshing = refreshing.value as Boolean
			val empty: x0 = e1.n_2.a
			// The prompt is shown only while not refreshing. Its action is rebuilt when context
			// changes or when K returns the sentinel.
			if (!isRefreshing) {
				composer.W(1931453025)
				val contextChanged = composer.h(context)
				var action = composer.K()
				if (contextChanged || action === empty) {
					action = aa.a_2(context, 3)
					composer.g0(action)
				}
				HomeViews.ActionPrompt(action as yd.a_2, composer, 0)
			} else {
				composer.W(1924891844)
			}
			composer.p(false)

			val announcement = bannerData
			// Both the flag and non-null data are required, so hasBanner true with a null
			// bannerData shows no banner. Both else branches in this file use the same W key.
			if (hasBanner && announcement != null) {
				composer.W(1931892481)
				HomeViews.NoticeBanner(onBannerClick, bannerEnabled, announcement, onBannerDismiss, composer, 0)
			} else {
				composer.W(1924891844)
			}
			composer.p(false)

			val fillModifier = androidx.compose.foundation.layout.c_2.b(modifierBase, 1.0f)
			val listItems = items
			// The background is k9.a_2.x for a non-empty list, and k9.a_2.c when items is null or
			// empty.
			val listModifier = androidx.compose.ui.input.nestedscroll.a_2.a(
				androidx.compose.foundation.a_2.b(
					fillModifier,
					if (listItems != null && !listItems.isEmpty()) k9.a_2.x else k9.a_2.c,
					x1.n_2.a
				),
				nestedScrollConnection,
				null
			)
			// scope is passed to g5.q_2 but is not checked here, so a different scope alone does
			// not rebuild the list content.
			val invalid = composer.h(listItems) or
				composer.f(pageIndex) or
				composer.f(onRefresh) or
				composer.f(onScroll) or
				composer.f(onItemSelect) or
				composer.h(listState)
			var listContent = composer.K()
			if (invalid || listContent === empty) {
				val content = g5.q_2(listItems, pageIndex, scope, onRefresh, onScroll, onItemSelect, listState)
				composer.g0(content)
				listContent = content
			}
			a.a_2.a(listModifier, null, null, false, null, null, null, false, null, listContent as yd.k_2, composer, 0, 510)
			// Closes the column opened above, after the list has been emitted into it.
			composer.p(true)
		} else composer.Q()

		return b0_2.a
	}

}
