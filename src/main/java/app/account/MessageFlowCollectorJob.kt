/*
 * Collects the view model's apiEvents flow with a MessageEventCollector, first remapping kind: 0
 * and 1 stay as they are, 2 becomes 3, and any other value becomes 5.
 */
package app.account

import app.viewmodel.BindAccountViewModel
import androidx.navigation.NavController

class MessageFlowCollectorJob(
    private val kind: Int,
    private val repository: BindAccountViewModel,
    private val viewModel: NavController
) {
    suspend fun run() {
        val collectorKind = when (kind) {
            1 -> 1
            0 -> 0
            2 -> 3
            else -> 5
        }
        repository.apiEvents.collect(MessageEventCollector(collectorKind, viewModel))
    }
}
