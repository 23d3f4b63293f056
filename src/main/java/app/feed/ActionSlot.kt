/*
 * Implements a two-argument yd.n_2 callback whose behaviour depends on kind. Kind 0 builds a click
 * handler from host, content and extra, then hands it with value to m9.d_2.a. Every other kind
 * emits one node that wraps slot content and an overlay. Each branch casts the Any? fields to the
 * types it needs, so a caller must pair each kind with matching field types or the casts throw.
 */
package app.feed

import app.account.d0_2
import e1.c1_2
import e1.q1_2
import e1.x0
import jd.b0_2
import n2.q0_2
import p2.a0_2

class ActionSlot(
	@JvmField val value: Any?,
	@JvmField val host: Any?,
	@JvmField val content: jd.e_2,
	@JvmField val extra: Any?,
	@JvmField val kind: Int
) : yd.n_2 {

	override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
		// Only 0 is matched, so any other kind, not just 1, takes the node-emitting branch.
		when (kind) {
			0 -> {
				val viewModel = host as v9.a_2
				val composer = composerArg as e1.t_2
				val changed = (changedArg as Number).toInt()
				val navController = extra as f5.y_2
				val onSelect = content as yd.k_2

				// The second argument is false only when the low two bits of changed equal 2:
				// changed = 2 gives false, while 3 gives true. When N returns false, only Q runs
				// and nothing is built.
				if (composer.N(changed and 0x1, (changed and 0x3) != 0x2)) {
					val pageIndex = value as Int?
					val invalid = composer.h(viewModel) or composer.f(onSelect) or composer.h(navController)
					var onClick = composer.K()
					// The handler is rebuilt when h or f reports a change in any of the three
					// inputs, or when K returns the sentinel e1.n_2.a.
					if (invalid || onClick === e1.n_2.a) {
						onClick = bb.i_2(viewModel, onSelect, navController, 4)
						composer.g0(onClick)
					}
					m9.d_2.a(pageIndex, viewModel, onClick as yd.a_2, composer, 0)
				} else composer.Q()

				return b0_2.a
			}

			else -> {
				val composer = composerArg as e1.t_2
				val changed = (changedArg as Number).toInt()
				val layoutState = host as c1_2

				if (composer.N(changed and 0x1, (changed and 0x3) != 0x2)) {
					val modifier = value as q1.p_2
					var layoutCallback = composer.K()
					val empty: x0 = e1.n_2.a
					// This callback is rebuilt only when K returns the sentinel, and no input
					// change is checked. The same holds for overlayAction below.
					if (layoutCallback === empty) {
						layoutCallback = p0.q_2(layoutState, 2)
						composer.g0(layoutCallback)
					}
					val trackedModifier = androidx.compose.ui.layout.a_2.d(modifier, layoutCallback as yd.k_2)
					val slotContent = content as m1.d_2
					val overlayContent = extra as r0.c_2
					val boxPolicy: q0_2 = b0.o_2.d(q1.c_2.a, true)
					val boxKeyHash = composer.T.hashCode()
					val boxLocals: q1_2 = composer.l()
					val boxMaterialized = q1.a_2.c(composer, trackedModifier)
					val nodeFactory: a0_2 = p2.i_2.b
					// emit the box node
					composer.Z()
					if (composer.S) {
						composer.k(nodeFactory)
					} else {
						composer.j0()
					}
					e1.b_2.x(composer, boxPolicy, p2.i_2.e)
					e1.b_2.x(composer, boxLocals, p2.i_2.d)
					val setKeyHash = p2.i_2.f
					if (composer.S || composer.K() != boxKeyHash) {
						s.c_2.q(boxKeyHash, composer, boxKeyHash, setKeyHash)
					}
					e1.b_2.x(composer, boxMaterialized, p2.i_2.c)
					slotContent.invoke(composer, Integer.valueOf(0))
					var overlayAction = composer.K()
					if (overlayAction === empty) {
						overlayAction = d0_2(layoutState, 29)
						composer.g0(overlayAction)
					}
					overlayContent.b(overlayAction as yd.a_2, composer, 6)
					composer.p(true)
				} else composer.Q()

				return b0_2.a
			}
		}
	}

}
