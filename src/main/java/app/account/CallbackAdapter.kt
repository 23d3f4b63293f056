/*
 * Wraps a no-argument action as a one-argument callback that ignores its argument. The mode
 * decides whether a null action is allowed and what is returned.
 */
package app.account

import androidx.compose.ui.geometry.Offset

class CallbackAdapter(
    private val mode: Int,
    private val action: (() -> Any?)?,
) : (Any?) -> Any? {
    override fun invoke(argument: Any?): Any? {
        return when (mode) {
            1, 6 -> action!!.invoke()
            2, 3, 4, 8, 9 -> {
                action?.invoke()
                Unit
            }
            // Modes 10 and 11 return the action's result cast to Offset, which throws if the
            // result is anything else.
            10, 11 -> action!!.invoke() as Offset
            else -> {
                action!!.invoke()
                Unit
            }
        }
    }
}
