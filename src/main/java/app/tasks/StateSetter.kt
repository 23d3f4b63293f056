/*
 * Adapts one-argument callbacks into writes on a single ObservableValue, with kind choosing how
 * the incoming value is cast or changed first. Most kinds store the value after a cast. Kind 7
 * first passes text through TextLimits.truncate with 300, and kind 3 clears the state and sets the
 * overlay visible. Any kind above 8 writes nothing; it reads the state as a float function and
 * returns that function's result as a Float.
 */
package app.tasks

import coordinates.NodeCoordinates

import editor.EditorValue

import geometry.Position

import observable.ObservableValue

import overlay.OverlayState

import strings.TextLimits

class StateSetter(val state: ObservableValue, val kind: Int) : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? {
        // Kinds 0 and 2 behave the same, as do kinds 4 and 6.
        return when (kind) {
            0 -> {
                state.setValue(value as NodeCoordinates)
                Unit
            }

            1 -> {
                val packed = (value as Position).packedValue
                // Stores a new Position rebuilt from the packed value of the incoming one.
                state.setValue(Position(packed))
                Unit
            }

            2 -> {
                state.setValue(value as NodeCoordinates)
                Unit
            }

            3 -> {
                // The cast only checks the argument's type; the position itself is discarded.
                value as Position
                state.setValue(null)
                // Also sets the shared OverlayState.visible to true, which every reader of that
                // state sees.
                OverlayState.visible.setValue(true)
                Unit
            }

            4 -> {
                state.setValue((value as String))
                Unit
            }

            5 -> {
                val str = value as String
                state.setValue(str)
                Unit
            }

            6 -> {
                state.setValue((value as String))
                Unit
            }

            7 -> {
                val s = TextLimits.truncate(300, value as String)
                state.setValue(s)
                Unit
            }

            8 -> {
                state.setValue(value as EditorValue)
                Unit
            }

            else -> ((state.getValue() as Function1<Float, Any?>)(value as Float) as Number).toFloat()
        }
    }
}
