/*
 * Wraps an array of raw annotation argument values; a() turns each element into a typed argument
 * wrapper chosen by its runtime type, and nested arrays are wrapped again as AnnotationArrayValue.
 */
package app.ui3

internal class AnnotationArrayValue(name: of.e_2?, val values: Array<Any?>) : PageSyncRequest(name), ef.a_2 {
    override fun a(): ArrayList<Any?> {
        return values.mapTo(ArrayList(values.size)) {
            when {
                Enum::class.java.isAssignableFrom(it!!.javaClass) -> EnumArgument(null, it as Enum<*>)
                it is Annotation -> AnnotationArgument(null, it)
                it is Array<*> -> AnnotationArrayValue(null, it as Array<Any?>)
                it is Class<*> -> ClassArgument(null, it)
                else -> LiteralArgument(null, it)
            }
        }
    }
}
