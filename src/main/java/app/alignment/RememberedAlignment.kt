/*
 * Produces the alignment pair for a horizontal and a vertical alignment, and reuses one shared
 * pair when the alignments are start and top.
 */
package app.alignment

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.ui.AlignmentCompanion
import app.ui.VerticalAlignment

object RememberedAlignment {
    @Composable
    fun rememberAlignment(horizontal: HorizontalAlignment, vertical: VerticalAlignment): AlignmentPair {
        if (
            horizontal == Alignment.Start &&
            vertical == AlignmentCompanion.Top) {
            return DefaultAlignment
        } else {
            // Other combinations are remembered with both alignments as keys, so a new pair is
            // built only when either alignment changes.
            return remember(horizontal, vertical) {
                AlignmentPair(horizontal, vertical)
            }
        }
    }

    val DefaultAlignment = AlignmentPair(Alignment.Start, AlignmentCompanion.Top)
}
