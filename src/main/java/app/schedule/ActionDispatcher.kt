/*
 * Maps an integer kind to one of many single-argument actions, so one class can serve as many
 * different callbacks. invoke casts its argument to the type that branch expects, so a wrong
 * argument type fails with ClassCastException. Each branch returns either the result of its call
 * or Unit when it runs only for a side effect.
 */
package app.schedule

import android.util.Log
import de.jensklingenberg.ktorfit.model.ParameterData
import de.jensklingenberg.ktorfit.poetspec.ImplClassSpec2Kt
import de.jensklingenberg.ktorfit.reqBuilderExtension.AttributesCodeGeneratorKt
import de.jensklingenberg.ktorfit.reqBuilderExtension.FieldCodeGenerationKt
import de.jensklingenberg.ktorfit.reqBuilderExtension.HeaderCodeGeneratorKt
import de.jensklingenberg.ktorfit.reqBuilderExtension.PartsCodeGenerationKt
import de.jensklingenberg.ktorfit.reqBuilderExtension.QueryCodeGenerationKt
import de.jensklingenberg.ktorfit.reqBuilderExtension.ReqBuilderExtensionNodeKt
import f5.c0_2
import s.e0_2

/** Single-argument callback whose behaviour is chosen by [kind]. */
class ActionDispatcher(val kind: Int) : (Any?) -> Any? {

    /**
     * The second argument is ignored, and only kind selects the behaviour.
     */
    constructor(kind: Int, unused: Any?) : this(kind)

    override fun invoke(o: Any?): Any? = when (kind) {
        0 -> {
            // Pass the argument to every registered observer under the shared lock.
            synchronized(observerLock) {
                val list = observers
                for (i in 0 until list.size) {
                    list[i].invoke(o)
                }
            }
            Unit
        }
        1 -> Unit
        // Kind 2 always throws, so it never returns a value.
        2 -> throw jd.j_2()
        3 -> (o as z5.c_2).d0()
        4 -> {
            // Collect the first column of every row as an int.
            val statement = o as z5.c_2
            val ids = ld.i_2<Int>()
            // Reads rows until d0 returns false. toInt keeps only the low 32 bits, so a stored
            // 4294967297 becomes 1.
            while (statement.d0()) {
                ids.add(statement.getLong(0).toInt())
            }
            p5.t_2.h(ids)
        }
        5 -> {
            Log.d("ChatScreen", "ChatScreenUI: \u6388\u6743\u7ed3\u679c:" + (o as Boolean))
            Unit
        }
        6 -> {
            (o as c0_2).b = true
            Unit
        }
        7 -> {
            (o as c0_2).b = true
            Unit
        }
        8 -> {
            (o as c0_2).b = true
            Unit
        }
        9 -> {
            (o as c0_2).b = true
            Unit
        }
        // Kinds 10 through 26 pass the argument to a code-generation function and return its
        // result.
        10 -> ImplClassSpec2Kt.a(o as Int?)
        11 -> Unit
        12 -> q9.b_2(false, null, o as v9.e_2)
        13 -> AttributesCodeGeneratorKt.c(o as ParameterData)
        14 -> AttributesCodeGeneratorKt.a(o as wa.c_2)
        15 -> AttributesCodeGeneratorKt.b(o as wa.g_2)
        16 -> FieldCodeGenerationKt.b(o as ParameterData)
        17 -> FieldCodeGenerationKt.a(o as ParameterData)
        18 -> HeaderCodeGeneratorKt.b(o as ParameterData)
        19 -> HeaderCodeGeneratorKt.c(o as String)
        20 -> HeaderCodeGeneratorKt.a(o as ParameterData)
        21 -> PartsCodeGenerationKt.a(o as ParameterData)
        22 -> PartsCodeGenerationKt.b(o as ParameterData)
        23 -> QueryCodeGenerationKt.c(o as ParameterData)
        24 -> QueryCodeGenerationKt.a(o as ParameterData)
        25 -> QueryCodeGenerationKt.b(o as ParameterData)
        26 -> ReqBuilderExtensionNodeKt.a(o as String)
        27 -> (o as qg.i_2<*>).iterator()
        // Returns a Boolean rather than Unit, and it is true only for a null argument.
        28 -> o == null
        else -> e0_2.c(t.d_2.q(500, 6, null), ra.a_2(3)).a(e0_2.a(t.d_2.q(500, 6, null), 2))
    }
}
