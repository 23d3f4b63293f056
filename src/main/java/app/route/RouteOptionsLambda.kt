/*
 * The same fields serve two unrelated jobs, picked by kind. For kind 0, obj is a c0_2 builder,
 * argument is the pop target and flag is written through a fresh l0_2. For other kinds, obj is a
 * Byte, argument is the StringBuilder being filled and flag decides whether a space becomes '+'.
 */
package app.route

import f5.c0_2
import f5.l0_2
import kc.a_2

/** Kind 0 fills navigation options; any other kind appends one URL-encoded byte. */
class RouteOptionsLambda(
    val kind: Int,
    val argument: Any?,
    val flag: Boolean
) : (Any?) -> Unit {
    override fun invoke(obj: Any?) {
        when (kind) {
            0 -> {
                val argument = argument
                val flag = flag
                val builder = obj as c0_2
                builder.b = true
                builder.c = false
                // A null argument leaves h, d, e and f as they were, so only b and c are set.
                if (argument != null) {
                    builder.h = argument
                    builder.d = -1
                    builder.e = false
                    val popUpToBuilder = l0_2()
                    popUpToBuilder.a = flag
                    // e ends up holding flag, so the false written two lines earlier does not
                    // survive.
                    builder.e = popUpToBuilder.a
                    builder.f = false
                }
            }
            else -> {
                val flag = flag
                val argument = argument as StringBuilder
                val obj = (obj as Byte).toInt()
                // A byte found in either a_2.a or a_2.e is appended as its own char; every other
                // byte goes to a_2.g unless it is a space and flag is set.
                if (a_2.a.contains(obj.toByte()) || a_2.e.contains(obj.toByte())) {
                    argument.append(obj.toChar())
                } else if (flag && obj.toChar() == ' ') {
                    argument.append('+')
                } else {
                    argument.append(a_2.g(obj.toByte()))
                }
            }
        }
    }
}
