/*
 * Receives tile manager updates for a layer and copies one group of results into it, chosen by
 * kind: foreground and background tiles, tile info, or region info. Updates from any manager other
 * than the layer's current one are ignored, and each accepted update then calls the layer's
 * onChanged callback.
 */
package app.job

class TileManagerListener(val layer: TileLayer, val kind: Int) : (TileManager) -> Unit {
    override fun invoke(tileManager: TileManager) {
        when (kind) {
            0 -> {
                if (this.layer.tileManager == tileManager) {
                    this.layer.foregroundTiles = tileManager.foregroundTiles
                    this.layer.backgroundTiles = tileManager.backgroundTiles
                    this.layer.onChanged.invoke(this.layer)
                }
            }
            1 -> {
                if (this.layer.tileManager == tileManager) {
                    this.layer.tileInfo = tileManager.tileInfo
                    this.layer.onChanged.invoke(this.layer)
                }
            }
            else -> {
                if (this.layer.tileManager == tileManager) {
                    this.layer.regionInfo = tileManager.regionInfo
                    this.layer.onChanged.invoke(this.layer)
                }
            }
        }
    }
}
