/*
 * Supplies either context menu data or on-screen bounds for a UserSyncRequest, with kind choosing
 * which. Kinds 0 and 1 run their work inside the request's snapshot observer under the keys
 * "dataBuilder" and "positioner". Reads made during that work are therefore tied to onDataChanged
 * or onPositionChanged. Kind 1 delegates to a kind-2 instance, which maps the provider's bounds
 * from node coordinates to root coordinates.
 */
package app.tasks

import contextmenu.ContextMenuProvider
import coordinates.NodeCoordinates
import geometry.Bounds
import menudata.MenuData

class SwitchSupplier(val receiver: UserSyncRequest, val source: ContextMenuProvider, val kind: Int) :
    Function0<Any?> {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                val request = receiver
                val builder = ActionRunner(0, source)
                // lateinit relies on observeReads running the block before it returns. Otherwise,
                // reading result throws UninitializedPropertyAccessException.
                lateinit var result: MenuData
                request.snapshotObserver.observeReads("dataBuilder", request.onDataChanged) {
                    result = builder() as MenuData
                }
                result
            }

            1 -> {
                val request = receiver
                val positioner = SwitchSupplier(request, source, 2)
                lateinit var result: Bounds
                request.snapshotObserver.observeReads("positioner", request.onPositionChanged) {
                    result = positioner() as Bounds
                }
                result
            }

            else -> {
                // The coordinates provider must return NodeCoordinates, or the cast throws.
                val coordinates = receiver.coordinatesProvider() as NodeCoordinates
                // Bounds computed in the node's coordinates are shifted by the node's root
                // position.
                source.boundsIn(coordinates).translate(coordinates.toRootPosition(0L))
            }
        }
    }
}
