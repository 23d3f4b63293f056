/*
 * Supplies values derived from a snap state holder, picked by kind. Kind 0 gives the strategy, and
 * kind 1 gives the strategy paired with the target snap. Kinds 2 and 4 give two ways of choosing
 * the snap for the current offset. Kind 3 gives progress between the current snap and the closest
 * snap.
 */
package app.snap

class StateValueSupplier(
    val state: SnapStateHolder,
    val kind: Int
) : Function0<Any?> {

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                return state.strategy()
            }
            1 -> {
                return Pair(state.strategy(), state.targetSnap.value)
            }
            // A pending snap wins. Otherwise, with a known offset, the candidate is kept when it
            // sits exactly at the offset or has no offset. If not, nearestSnap is asked with true
            // when the candidate lies below the offset and false when it lies above, falling back
            // to the candidate.
            2 -> {
                return state.pendingSnap.value ?: run {
                    val currentOffset = state.offsetState.floatValue
                    val currentSnap = state.currentSnap
                    if (!currentOffset.isNaN()) {
                        val snapCandidate = currentSnap.value
                        val strategy = state.strategy()
                        val snapOffset = strategy.offsetFor(snapCandidate)
                        when {
                            snapOffset == currentOffset || snapOffset.isNaN() -> snapCandidate
                            snapOffset < currentOffset -> {
                                strategy.nearestSnap(currentOffset, true)
                                    ?: snapCandidate
                            }
                            else -> {
                                strategy.nearestSnap(currentOffset, false)
                                    ?: snapCandidate
                            }
                        }
                    } else {
                        currentSnap.value
                    }
                }
            }
            // Progress from the current snap toward the closest one. For example, current snap at
            // 0, closest at 100 and offset 25 gives 0.25.
            3 -> {
                val strategy = state.strategy()
                val currentSnapOffset = strategy.offsetFor(state.currentSnap.value)
                val delta = strategy.offsetFor(state.closestSnap.value) - currentSnapOffset
                val absDelta = Math.abs(delta)
                // A NaN or near-zero distance counts as complete, which also avoids dividing by
                // zero.
                return if (absDelta.isNaN() || absDelta <= 1.0e-06f) {
                    1f
                } else {
                    val fraction = (state.currentOffset() - currentSnapOffset) / delta
                    when {
                        // Values within 1e-6 of either end become exactly 0 or 1, and anything
                        // past the ends is clamped.
                        fraction < 1.0e-06f -> 0f
                        fraction > 0.999999f -> 1f
                        else -> fraction
                    }
                }
            }
            else -> {
                // Uses the same pending-snap and NaN handling as kind 2, but the target comes from
                // resolveTarget with 0f as its second argument.
                return state.pendingSnap.value ?: run {
                    val currentOffset = state.offsetState.floatValue
                    val currentSnap = state.currentSnap
                    if (!currentOffset.isNaN()) {
                        state.resolveTarget(currentOffset, 0f, currentSnap.value)
                    } else {
                        currentSnap.value
                    }
                }
            }
        }
    }
}
