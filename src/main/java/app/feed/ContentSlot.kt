/*
 * Implements a three-argument yd.o_2 callback with two layouts, chosen by a kind that only the
 * constructors set. Kind 0 draws a notice strip as a row nested in a box, with a close icon beside
 * the row. Kind 1 draws one navigation item per entry of n9.e_2.a. For those items it fills
 * unspecified colors from defaults cached on the color scheme.
 */
package app.feed

import app.coroutine.o2_2
import app.coroutine.u0_2
import app.coroutine.y4
import app.coroutine.z2_2
import app.lambdas.r0_2
import androidx.compose.foundation.layout.VerticalAlignElement
import app.alignment.b1_2
import app.alignment.c1_2
import app.alignment.z0_2
import com.dalnobex.ygl.R
import e1.q1_2
import app.pointer.c0_2
import jd.b0_2
import n2.q0_2
import p2.a0_2

class ContentSlot : yd.o_2 {

	/**
	 * Set to 1 by the pager constructor and to 0 by the close-callback constructor, and never
	 * changed afterwards.
	 */
	@JvmField
	val kind: Int

	/**
	 * Holds the close callback for kind 0, or the c0_2 pager state for kind 1.
	 */
	@JvmField
	val state: Any

	/**
	 * Holds the w9.t_2 notice for kind 0, or the ug.b0_2 that is passed to kh.z_2 for kind 1.
	 */
	@JvmField
	val data: Any

	/**
	 * For kind 0, false adds a dot after the notice icon; for kind 1 it is passed to f.n_2 for
	 * every icon.
	 */
	@JvmField
	val expanded: Boolean

	constructor(state: c0_2, data: ug.b0_2, expanded: Boolean) {
		kind = 1
		this.state = state
		this.data = data
		this.expanded = expanded
	}

	override fun invoke(receiver: Any?, composerArg: Any?, changedArg: Any?): Any? {
		when (kind) {
			0 -> {
				val onClose = state as yd.a_2
				val notice = data as w9.t_2
				val composer = composerArg as e1.t_2
				val changed = changedArg as Int

				if (composer.N(changed and 0x1, (changed and 0x11) != 0x10)) {
					val center = q1.c_2.e
					// Used both as the box's second padding value and as the dot's size argument,
					// so changing it changes both.
					val spacing = 5f
					val modifierBase = q1.m_2.b
					val boxModifier = androidx.compose.foundation.layout.a_2.i(modifierBase, 4f, spacing)
						.i(androidx.compose.foundation.layout.c_2.b)
					val boxPolicy: q0_2 = b0.o_2.d(center, false)
					val boxKeyHash = composer.T.hashCode()
					val boxLocals: q1_2 = composer.l()
					val boxMaterialized = q1.a_2.c(composer, boxModifier)
					val nodeFactory: a0_2 = p2.i_2.b
					// emit the box node
					composer.Z()
					if (composer.S) {
						composer.k(nodeFactory)
					} else {
						composer.j0()
					}
					val setMeasurePolicy = p2.i_2.e
					e1.b_2.x(composer, boxPolicy, setMeasurePolicy)
					val setLocals = p2.i_2.d
					e1.b_2.x(composer, boxLocals, setLocals)
					val setKeyHash = p2.i_2.f
					if (composer.S || composer.K() != boxKeyHash) {
						s.c_2.q(boxKeyHash, composer, boxKeyHash, setKeyHash)
					}
					val setModifier = p2.i_2.c
					e1.b_2.x(composer, boxMaterialized, setModifier)

					val rowModifier = androidx.compose.foundation.layout.a_2.j(modifierBase, 40f, 0.0f, 2)
						.i(androidx.compose.foundation.layout.c_2.a)
					val rowAlignment = q1.c_2.k
					val rowPolicy: b1_2 = z0_2.a(b0.j_2.e, rowAlignment, composer, 54)
					val rowKeyHash = composer.T.hashCode()
					val rowLocals: q1_2 = composer.l()
					val rowMaterialized = q1.a_2.c(composer, rowModifier)
					// emit the row node
					composer.Z()
					if (composer.S) {
						composer.k(nodeFactory)
					} else {
						composer.j0()
					}
					e1.b_2.x(composer, rowPolicy, setMeasurePolicy)
					e1.b_2.x(composer, rowLocals, setLocals)
					if (composer.S || composer.K() != rowKeyHash) {
						s.c_2.q(rowKeyHash, composer, rowKeyHash, setKeyHash)
					}
					e1.b_2.x(composer, rowMaterialized, setModifier)

					u0_2.a(v2.d_2.h(R.drawable.notice_icon, composer, 0), "\u516c\u544a\u56fe\u6807", null, 0L, composer, 48, 12)
					// The two branches use different W keys, and the p(false) after the if/else
					// pairs with whichever one ran.
					if (!expanded) {
						composer.W(1034608890)
						val dotAlignment = q1.c_2.j
						b0.d_2.a(
							composer,
							androidx.compose.foundation.a_2.b(
								androidx.compose.foundation.layout.c_2.h(
									androidx.compose.foundation.layout.a_2.l(VerticalAlignElement(dotAlignment), 2f, 0.0f, 0.0f, 0.0f, 14),
									spacing
								),
								k9.a_2.r,
								j0.e_2.a
							)
						)
					} else {
						composer.W(1995065579)
					}
					composer.p(false)
					b0.d_2.a(composer, androidx.compose.foundation.layout.c_2.l(modifierBase, 8f))
					y4.b(
						notice.b, null, 0L, 0L, null, 0L, null, 0L, 0, false, 1, 0,
						r0_2(k9.a_2.a, i.a_2.C(14), e3.k_2.f, 0L, 0, 0L, null, null, 16777208), composer, 0,
						3072, 57342
					)
					// This p(true) closes the row, so the close icon below is emitted into the box
					// and aligned top-end, not placed after the text.
					composer.p(true)

					val topEnd = q1.c_2.f
					val closeModifier = androidx.compose.foundation.layout.a_2.l(
						ma.e_2.k(15, androidx.compose.foundation.layout.b_2.a.a(modifierBase, topEnd), onClose, false),
						0.0f, 0.0f, 7f, 0.0f, 11
					)
					u0_2.a(
						v2.d_2.h(R.drawable.notice_close_icon, composer, 0), "\u516c\u544a\u5173\u95ed\u56fe\u6807",
						closeModifier, k9.a_2.g, composer, 48, 0
					)
					composer.p(true)
				} else composer.Q()

				return b0_2.a
			}

			else -> {
				val pagerState = state as c0_2
				val coroutineScope = data as ug.b0_2
				val rowScope = receiver as c1_2
				val composer = composerArg as e1.t_2
				val changed = changedArg as Int
				// Adds the scope bits only when the caller left bits 0x6 clear: 0x4 if f reports
				// rowScope, otherwise 0x2. For example, changed = 1 with f true gives flags = 5.
				val flags = if ((changed and 0x6) == 0) changed or (if (composer.f(rowScope)) 0x4 else 0x2) else changed

				if (composer.N(flags and 0x1, (flags and 0x13) != 0x12)) {
					var index = 0
					for (entry in n9.e_2.a) {
						val nextIndex = index + 1
						// index turns negative only after wrapping past Int.MAX_VALUE; in that
						// case h2.c_2.Y runs and the loop throws.
						if (index < 0) {
							h2.c_2.Y()
							throw NullPointerException()
						}
						val navItem = entry as n9.d_2
						// An item is selected when pagerState.j() equals its position, so a value
						// outside the list's range selects no item.
						val selected = pagerState.j() == index
						// The click handler is rebuilt whenever h, f or d returns true for scope,
						// pager state or index, or when K returns the sentinel.
						val invalid = composer.h(coroutineScope) or composer.f(pagerState) or composer.d(index)
						var onClick = composer.K()
						if (invalid || onClick === e1.n_2.a) {
							onClick = kh.z_2(coroutineScope, pagerState, index, 3)
							composer.g0(onClick)
						}
						val onClickAction = onClick as yd.a_2
						val icon = m1.i_2.d(-1384107142, f.n_2(navItem, index, expanded), composer)
						val label = m1.i_2.d(-1804662569, NavItemLabel(0, navItem), composer)
						var selectedColor = k9.a_2.y
						val unselectedColor = k9.a_2.z
						val indicatorColor = k9.a_2.u
						val disabledColor = x1.r_2.g
						val colorScheme = composer.j(a1.s_2.a) as a1.q_2
						var defaults: o2_2? = colorScheme.O
						// build and cache the default item colors once per color scheme
						if (defaults == null) {
							val defaultSelectedIcon = a1.s_2.c(colorScheme, 15)
							val defaultSelectedText = a1.s_2.c(colorScheme, 18)
							val defaultIndicator = a1.s_2.c(colorScheme, 32)
							val unselectedIconRole = d1.h_2.e
							val defaultUnselectedIcon = a1.s_2.c(colorScheme, unselectedIconRole)
							val unselectedTextRole = d1.h_2.f
							val defaultUnselectedText = a1.s_2.c(colorScheme, unselectedTextRole)
							// The disabled defaults reuse the unselected roles, passed through
							// x1.r_2.b with 0.38f.
							val defaultDisabledIcon = x1.r_2.b(0.38f, a1.s_2.c(colorScheme, unselectedIconRole))
							val defaultDisabledText = x1.r_2.b(0.38f, a1.s_2.c(colorScheme, unselectedTextRole))
							defaults = o2_2(
								defaultSelectedIcon, defaultSelectedText, defaultIndicator, defaultUnselectedIcon,
								defaultUnselectedText, defaultDisabledIcon, defaultDisabledText
							)
							// Storing the defaults on colorScheme.O lets later items and later
							// calls with the same scheme skip this block.
							colorScheme.O = defaults
						}
						// 16L is the unspecified color
						val selectedIcon = if (selectedColor != 16L) selectedColor else defaults.a
						if (selectedColor == 16L) {
							selectedColor = defaults.b
						}
						val selectedIndicator = if (indicatorColor != 16L) indicatorColor else defaults.c
						// unselectedColor stands in for both the unselected icon and text, and
						// disabledColor does the same for the disabled pair.
						val unselectedIcon = if (unselectedColor != 16L) unselectedColor else defaults.d
						val unselectedText = if (unselectedColor != 16L) unselectedColor else defaults.e
						val disabledIcon = if (disabledColor != 16L) disabledColor else defaults.f
						val disabledText = if (disabledColor != 16L) disabledColor else defaults.g
						// Keeps only bits 0xe of flags and adds the fixed bits 0x180c00. For
						// example, flags = 5 passes 0x180c04.
						z2_2.b(
							rowScope, selected, onClickAction, icon, null, false, label, false,
							o2_2(selectedIcon, selectedColor, selectedIndicator, unselectedIcon, unselectedText, disabledIcon, disabledText),
							composer, (flags and 0xe) or 0x180c00
						)
						index = nextIndex
					}
				} else composer.Q()

				return b0_2.a
			}
		}
	}

	constructor(state: yd.a_2, expanded: Boolean, data: w9.t_2) {
		kind = 0
		this.state = state
		this.expanded = expanded
		this.data = data
	}

}
