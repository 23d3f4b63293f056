/*
 * Runs one flow collection for a tile layer, and the kind code chooses which. Kinds 0 to 3 each
 * observe the holder's state through a different StateReader selector and feed a
 * TileLayerCollector of the same kind. Any other kind collects the layer's event flow. Kind 0 also
 * debounces by 80 ms after its FlowTransform, so only the last of rapid changes is collected.
 */
package app.job

import app.flow.CollectorWrapper
import app.flow.FlowTransform
import app.state.StateFlows
import app.watch.StateReader
import app.watch.WatchedState
import kotlinx.coroutines.flow.debounce

class SuspendCollector(val layer: TileLayer, val kind: Int) {
    suspend fun run() {
        when (kind) {
            0 -> FlowTransform(StateFlows.observe(StateReader(this.layer.holder.state as WatchedState, 1)), 7)
                .debounce(80L)
                .collect(TileLayerCollector(this.layer, 0))
            1 -> StateFlows.observe(StateReader(this.layer.holder.state as WatchedState, 0))
                .collect(CollectorWrapper(TileLayerCollector(this.layer, 1), 22))
            2 -> StateFlows.observe(StateReader(this.layer.holder.state as WatchedState, 3))
                .collect(TileLayerCollector(this.layer, 2))
            3 -> StateFlows.observe(StateReader(this.layer.holder.state as WatchedState, 2))
                .collect(TileLayerCollector(this.layer, 3))
            // the shared flow never completes
            else -> this.layer.events.collect(TileLayerCollector(this.layer, 4))
        }
    }
}
