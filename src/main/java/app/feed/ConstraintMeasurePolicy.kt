/*
 * Measures a list of children through a constraint-solver root widget and returns a layout whose
 * width and height travel packed in one Long. Each call first copies the incoming constraints onto
 * the root reference's two dimensions. It then either reuses the existing references, when the
 * known reference list still matches the measurables, or tears down and rebuilds every reference,
 * helper and parent link. Next it runs a direct measure pass over the root's children and up to
 * two corrective passes, and reads back the root size. The placeables map created per call is
 * stored into the state object and handed to the placement block, so measurement and placement
 * share it.
 */
package app.feed

import app.coroutine.s1_2
import app.coroutine.u1_2

import e1.c1_2

import jd.b0_2

import n2.p0_2
import n2.q0_2
import n2.r0_2
import n2.s0_2

/**
 * Only the values of layoutState and observedState are read, and those reads are discarded;
 * constraintState and constraintSet are mutated on every measure call.
 */
class ConstraintMeasurePolicy(
    val layoutState: c1_2<Int>,
    val constraintState: s3.k_2,
    val constraintSet: s3.j_2,
    val observedState: c1_2<Int>,
) : q0_2 {
    override fun d(
        scope: s0_2,
        measure: List<p0_2>,
        constraints: Long,
    ): r0_2 {
        // Created fresh on every call; it becomes state.b and is also passed to the placement
        // block, so whatever measurement stores here is what placement sees.
        val placeables = LinkedHashMap<Any, Any>()
        layoutState.value
        val layoutDirection = scope.layoutDirection
        val state = constraintState
        val root = state.a
        val coreState = state.e
        state.b = placeables
        val layoutSize: Long
        if (measure.isEmpty()) {
            // Width goes into the high 32 bits and height into the low 32; masking the low half
            // keeps a negative value from sign-extending over the high half, e.g. 300 and 200 pack
            // to (300 shl 32) or 200.
            layoutSize = m3.a_2.j(constraints).toLong() shl 32 or (m3.a_2.i(constraints).toLong() and 0xffffffffL)
        } else {
            val wrapContent = x3.f_2.i
            // When f(constraints) holds, the dimension comes from x3.f_2.b applied to
            // h(constraints); otherwise it starts from x3.f_2.i and takes j(constraints) as its a
            // field.
            val widthDimension =
                if (m3.a_2.f(constraints)) {
                    x3.f_2.b(m3.a_2.h(constraints))
                } else {
                    val dimension = x3.f_2(wrapContent)
                    val mightNeg = m3.a_2.j(constraints)
                    // A negative value leaves the field as constructed rather than storing it.
                    if (mightNeg >= 0) {
                        dimension.a = mightNeg
                    }
                    dimension
                }

            val rootReference = coreState.f
            val helpers = coreState.d
            val references = coreState.c
            rootReference.d0 = widthDimension
            val heightDimension =
                if (m3.a_2.e(constraints)) {
                    x3.f_2.b(m3.a_2.g(constraints))
                } else {
                    val dimension = x3.f_2(wrapContent)
                    val mightNeg = m3.a_2.i(constraints)
                    if (mightNeg >= 0) {
                        dimension.a = mightNeg
                    }
                    dimension
                }

            rootReference.e0 = heightDimension
            // Index 0 binds the width dimension to root and index 1 the height; the rebuild path
            // repeats both bindings after it clears root's children.
            rootReference.d0.a(root, 0)
            rootReference.e0.a(root, 1)
            coreState.l = constraints
            // True for every layout direction except right-to-left.
            coreState.b = layoutDirection != m3.m_2.Rtl
            state.b.clear()
            state.c.clear()
            state.d.clear()
            val scale = constraintSet
            val knownReferences = scale.f
            // The existing constraints can be reused when every measurable still carries the known reference
            var upToDate = false
            // Reuse needs a clear dirty flag, equal sizes, and a match at every index, so
            // reordering the same measurables also forces a rebuild.
            if (!scale.d && measure.size == knownReferences.size) {
                upToDate = true
                for (i in measure.indices) {
                    val parentData = measure[i].x()
                    // A parent-data value that is not an s3.f_2 casts to null and is compared as
                    // null.
                    if ((parentData as? s3.f_2) != knownReferences[i]) {
                        upToDate = false
                        break
                    }
                }
            }

            if (upToDate) {
                // The reuse path skips all rebuilding and goes straight to measurement.
                o8.j_2.j(coreState, measure)
            } else {
                // Each existing reference's widget gets x() called before the map is emptied.
                for (key in references.keys) {
                    references[key]!!.b().x()
                }

                references.clear()
                // The root reference is always re-registered under key 0, so later loops can tell
                // it apart by identity.
                references[0] = rootReference
                helpers.clear()
                coreState.e.clear()
                coreState.h.clear()
                coreState.j = true
                scale.f.clear()
                val observer = scale.c
                val onCommit = scale.e
                val applyConstraints = s1_2(measure, scale, coreState, 3)
                // Constraint application runs through the observer with onCommit and a block over
                // the measurables, the set and the core state; clearing scale.d afterwards lets
                // the next call take the reuse path.
                observer.d(b0_2.a, onCommit, applyConstraints)
                scale.d = false
                o8.j_2.j(coreState, measure)
                root.g0.clear()
                rootReference.d0.a(root, 0)
                rootReference.e0.a(root, 1)
                // Helpers that expose a widget attach it to the reference under the same key;
                // coreState.b(key) supplies the reference when none exists yet.
                for (key in helpers.keys) {
                    val helperWidget = helpers[key]!!.s()
                    if (helperWidget != null) {
                        var reference = references[key]
                        if (reference == null) {
                            reference = coreState.b(key)
                        }
                        reference.a(helperWidget)
                    }
                }

                for (key in references.keys) {
                    val reference = references[key]!!
                    if (reference !== rootReference && reference.c() is x3.g_2) {
                        val helperWidget = (reference.c() as x3.g_2).s()
                        if (helperWidget != null) {
                            var target = references[key]
                            if (target == null) {
                                target = coreState.b(key)
                            }
                            target.a(helperWidget)
                        }
                    }
                }

                // Every non-root widget is named after its key, has its parent cleared and is
                // added to root.g0 with root as its new parent; the root reference is bound to
                // root itself instead.
                for (key in references.keys) {
                    val reference = references[key]!!
                    if (reference !== rootReference) {
                        val widget = reference.b()
                        widget.Z = reference.getKey().toString()
                        widget.L = null
                        if (reference.c() is y3.g_2) {
                            reference.apply()
                        }
                        root.g0.add(widget)
                        val previousParent = widget.L
                        if (previousParent != null) {
                            previousParent.g0.remove(widget)
                            widget.x()
                        }
                        widget.L = root
                    } else {
                        reference.a(root)
                    }
                }

                // Helpers with a widget first receive each child's widget through J before apply;
                // helpers without one are only applied.
                for (key in helpers.keys) {
                    val helper = helpers[key]!!
                    if (helper.s() != null) {
                        for (child in helper.m0) {
                            val reference = references[child]
                            helper.s()!!.J(reference!!.b())
                        }
                        helper.apply()
                    } else {
                        helper.apply()
                    }
                }

                // Each child is resolved first through the references map and then, for an x3.h_2,
                // from the child itself; a child matching neither is only logged and skipped.
                for (key in references.keys) {
                    val reference = references[key]!!
                    if (reference !== rootReference && reference.c() is x3.g_2) {
                        val helper = reference.c() as x3.g_2
                        val helperWidget = helper.s()
                        if (helperWidget != null) {
                            for (child in helper.m0) {
                                val childReference = references[child]
                                if (childReference != null) {
                                    helperWidget.J(childReference.b())
                                } else if (child is x3.h_2) {
                                    helperWidget.J(child.b())
                                } else {
                                    System.out.println("couldn't find reference for $child")
                                }
                            }
                            reference.apply()
                        }
                    }
                }

                // The final apply runs for every reference, root included, and tags each non-null
                // widget with its key's string.
                for (key in references.keys) {
                    val reference = references[key]!!
                    reference.apply()
                    val widget = reference.b()
                    if (widget != null && key != null) {
                        widget.f = key.toString()
                    }
                }
            }

            root.H(m3.a_2.h(constraints))
            val basicMeasure = root.h0
            root.E(m3.a_2.g(constraints))
            basicMeasure.S(root)
            root.q0 = 257
            // t3.c_2.q is a static field, so this value is visible to every solver user until it
            // is rewritten after the passes.
            t3.c_2.q = root.N(512)
            val measureTarget: a4.e_2 = basicMeasure.d as a4.f_2
            val variableWidgets = basicMeasure.b as ArrayList<*>
            val widgetMeasurer = root.k0
            val childCount = root.g0.size
            val width = root.l()
            val height = root.k()
            // This captures the 257 written just above, which is what gets restored once the
            // passes finish.
            val optimizationLevel = root.q0
            if (childCount > 0) {
                val count = root.g0.size
                root.N(64)
                val childMeasurer = root.k0
                for (i in 0 until count) {
                    val child = root.g0[i] as a4.e_2
                    // Children that are a4.i_2 or a4.a_2 are never measured here.
                    if (child !is a4.i_2 && child !is a4.a_2) {
                        val horizontal = child.j(0)
                        val vertical = child.j(1)
                        // Skips a child when both j(0) and j(1) are 3, unless its m or n is 1;
                        // with N(1) set, a non-l_2 child is also skipped when one axis is 3 with a
                        // zero flag and the other axis is not 3, or when either axis is 3 and O is
                        // positive.
                        var skip = horizontal == 3 && child.m != 1 && vertical == 3 && child.n != 1
                        if (!skip && root.N(1) && child !is a4.l_2) {
                            if (horizontal == 3 && child.m == 0 && vertical != 3 && !child.s()) {
                                skip = true
                            }
                            if (vertical == 3 && child.n == 0 && horizontal != 3 && !child.s()) {
                                skip = true
                            }
                            if ((horizontal == 3 || vertical == 3) && child.O > 0.0f) {
                                skip = true
                            }
                        }
                        if (!skip) {
                            // Strategy 0 is the direct pass; skipped children are left to the
                            // solver passes below.
                            basicMeasure.z(0, child, childMeasurer)
                        }
                    }
                }
            }

            basicMeasure.S(root)
            // The count is read after the second S(root), so it reflects the widget list that call
            // produced.
            val variableCount = variableWidgets.size
            if (childCount > 0) {
                basicMeasure.O(root, 0, width, height)
            }
            if (variableCount > 0) {
                val dimensionBehaviour = root.f0
                // A value of 2 in f0 for an axis enables the running maximum for that axis.
                val wrapsWidth = dimensionBehaviour[0] == 2
                val wrapsHeight = dimensionBehaviour[1] == 2
                var maxWidth = Math.max(root.l(), measureTarget.T)
                var maxHeight = Math.max(root.k(), measureTarget.U)
                var needsSolverPass = false
                for (i in 0 until variableCount) {
                    val widget = variableWidgets[i] as a4.e_2
                    if (widget is a4.l_2) {
                        val previousWidth = widget.l()
                        val previousHeight = widget.k()
                        // The flag carries over between widgets, so one changed widget keeps it
                        // set for the rest of the loop.
                        var changed = needsSolverPass or basicMeasure.z(1, widget, widgetMeasurer)
                        val measuredWidth = widget.l()
                        val measuredHeight = widget.k()
                        if (measuredWidth != previousWidth) {
                            widget.H(measuredWidth)
                            // With m()=10 and M=50 the right edge is 60; if maxWidth is 40 and the
                            // anchor's d() is 8, maxWidth becomes 68.
                            if (wrapsWidth && widget.m() + widget.M > maxWidth) {
                                val right = widget.m() + widget.M
                                maxWidth = Math.max(maxWidth, widget.i(4).d() + right)
                            }
                            changed = true
                        }
                        if (measuredHeight != previousHeight) {
                            widget.E(measuredHeight)
                            if (wrapsHeight && widget.n() + widget.N > maxHeight) {
                                val bottom = widget.n() + widget.N
                                maxHeight = Math.max(maxHeight, widget.i(5).d() + bottom)
                            }
                            changed = true
                        }
                        // An m0 flag on the widget forces a solver pass even when its size stayed
                        // the same.
                        needsSolverPass = widget.m0 or changed
                    }
                }

                // At most two extra measure passes for widgets whose size changed
                var pass = 0
                while (pass < 2) {
                    for (i in 0 until variableCount) {
                        val widget = variableWidgets[i] as a4.e_2
                        // In effect this remeasures only widgets that are none of a4.j_2, a4.i_2
                        // or a4.l_2 and whose Y is not 8.
                        if ((widget !is a4.j_2 || widget is a4.l_2) && widget !is a4.i_2
                            && (widget.Y != 8 && widget !is a4.l_2)
                        ) {
                            val previousWidth = widget.l()
                            val previousHeight = widget.k()
                            val previousBaseline = widget.S
                            var strategy = 1
                            // The first pass measures with strategy 1 and the second with strategy
                            // 2.
                            if (pass == 1) {
                                strategy = 2
                            }
                            needsSolverPass = basicMeasure.z(strategy, widget, widgetMeasurer) or needsSolverPass
                            val measuredWidth = widget.l()
                            val measuredHeight = widget.k()
                            if (measuredWidth != previousWidth) {
                                widget.H(measuredWidth)
                                if (wrapsWidth && widget.m() + widget.M > maxWidth) {
                                    val right = widget.m() + widget.M
                                    maxWidth = Math.max(maxWidth, widget.i(4).d() + right)
                                }
                                needsSolverPass = true
                            }
                            if (measuredHeight != previousHeight) {
                                widget.E(measuredHeight)
                                if (wrapsHeight && widget.n() + widget.N > maxHeight) {
                                    val bottom = widget.n() + widget.N
                                    maxHeight = Math.max(maxHeight, widget.i(5).d() + bottom)
                                }
                                needsSolverPass = true
                            }
                            // When z is set, a shifted baseline also forces another solver pass
                            // even if the size stayed the same.
                            if (widget.z && previousBaseline != widget.S) {
                                needsSolverPass = true
                            }
                        }
                    }
                    // If pass 0 changes a size, O runs with pass 1; if pass 1 changes again, O
                    // runs with pass 2 and the loop ends.
                    if (!needsSolverPass) {
                        break
                    }
                    pass++
                    basicMeasure.O(root, pass, width, height)
                    needsSolverPass = false
                }
            }
            root.q0 = optimizationLevel
            t3.c_2.q = root.N(512)
            // The root's final size is packed in the same high/low layout as the empty-list case.
            layoutSize = root.l().toLong() shl 32 or (root.k().toLong() and 0xffffffffL)
        }
        observedState.value
        val placement = u1_2(state, measure, placeables, 5)
        // Width and height are unpacked from the Long, and the placement block runs later with the
        // shared placeables map.
        return scope.O((layoutSize shr 32).toInt(), (layoutSize and 0xffffffffL).toInt(), kd.x_2.a, placement)
    }
}
